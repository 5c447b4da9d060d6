/*
 * Shows the privacy policy or the user agreement in a WebView, chosen by the "type" extra that
 * start puts in. The policy is first requested from the server, and the bundled asset page is used
 * instead on an error, a non-200 code or empty content; the agreement always comes from assets.
 * After any page finishes loading, JavaScript calls fill in the company and app names and, for one
 * channel, add an extra notice.
 */
package fenbenex.application.hidden.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import application.of.hidden.editlogo.R;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;

import application.of.hidden.editlogo.base.BaseActivity;
import fenbenex.application.hidden.entity.PolicyModel;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * type 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on for the setCompany, textModify and setNotice calls made after each
        // load; they only take effect if the loaded page defines those functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Resource strings are placed inside single-quoted JavaScript literals; the
                // returned values are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.company_name) + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                // The notice is injected only for builds whose channel string matches the one
                // compared here.
                if ("vivo".equals(getString(application.of.hidden.editlogo.R.string.channel))) {
                    webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                }
            }
        });
        // A missing extra gives 0, so the policy is the default.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * Shows a loading indicator before the request; each outcome hides it again.
     */
    private void loadPolicy() {
        showLoading("加载中...");
        RxHttp post = RxHttp.postForm("api/getPolicy");
        post.add("umengid", "application.of.hidden.editlogo");
        post.asClass(PolicyModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel policyModel) {
                        hideLoading();
                        // Server content is used only with code 200, a non-null obj and non-empty
                        // privContent; anything else loads the bundled policy.
                        if (policyModel.code == 200 && policyModel.obj != null && !TextUtils.isEmpty(policyModel.obj.privContent)) {
                            // Converts the entity-escaped HTML from the server back to markup,
                            // e.g. "&lt;p&gt;" becomes "<p>". The markup is then loaded as HTML.
                            String data = Html.fromHtml(policyModel.obj.privContent).toString();
                            // With a null base URL, relative links in the server markup have no
                            // page address to resolve against.
                            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also falls back to the bundled policy.
                        hideLoading();
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext as well, so hideLoading must cope with a second call.
                        hideLoading();
                    }
                });
    }

    /**
     * Closes the screen; bound to the top bar's back button.
     */
    private void onBackClicked(View view) {
        finish();
    }
}
