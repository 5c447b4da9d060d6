package application.of.hidden.editlogo.loginAndVip.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import application.of.hidden.editlogo.entity.Params
import application.of.hidden.editlogo.util.FuncSwitchUtils

/**
 * The server's pay page for an order. Leaving it returns RESULT_OK, so the caller asks the server
 * for the order's state; needQuery says whether that query keeps polling.
 */
class H5PayActivity : AppCompatActivity() {

    companion object {
        private var needQuery = false

        fun newIntent(context: Context, url: String, payType: String): Intent =
            Intent(context, H5PayActivity::class.java).putExtra(Params.orderUrl, url).putExtra(Params.payType, payType)

        fun setNeedQuery(need: Boolean) {
            needQuery = need
        }

        fun isNeedQuery() = needQuery
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needQuery = true
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http")) return false
                // weixin:// and alipays:// links hand the payment to the wallet app
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
        }
        val referer = FuncSwitchUtils.getPayReferer()
        webView.loadUrl(intent.getStringExtra(Params.orderUrl)!!, if (referer.isEmpty()) mapOf() else mapOf("Referer" to referer))
    }

    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }
}
