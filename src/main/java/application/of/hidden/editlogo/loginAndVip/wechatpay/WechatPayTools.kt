/*
 * Sends a WeChat app payment and reports the outcome through OnRequestListener. The listener waits
 * in one shared field from doWXPay until onResp delivers the result and clears it.
 */
package application.of.hidden.editlogo.loginAndVip.wechatpay

import android.content.Context
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat app payment through the WeChat SDK; WXPayEntryActivity hands the answer to [onResp].
 */
object WechatPayTools {
    private var listener: OnRequestListener? = null

    fun doWXPay(context: Context, appId: String?, payJson: String, listener: OnRequestListener) {
        val api = WXAPIFactory.createWXAPI(context, appId, false)
        api.registerApp(appId)
        if (!api.isWXAppInstalled) return listener.onCallback(1, null)
        // the order's fields carry PayReq's names
        val req = Gson().fromJson(payJson, PayReq::class.java)
        if (!req.checkArgs()) return listener.onCallback(2, null)
        this.listener = listener
        if (!api.sendReq(req)) onResp(-1)
    }

    fun onResp(errCode: Int) {
        // Code 0 maps to paid and -2 to cancelled; any other code, including the -1 sent when
        // sendReq fails, maps to failed.
        listener?.onCallback(if (errCode == 0) 0 else if (errCode == -2) 4 else 3, null)
        listener = null
    }
}
