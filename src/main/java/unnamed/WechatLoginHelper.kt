/*
 * One helper is built by init and fetched by getInstance, which throws until init has run. login
 * parks the callback in the static pending slot and sends an auth request. onResp takes that slot
 * once and maps the error code, so a second answer, or one with no pending login, is ignored.
 */
package unnamed

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat sign-in through the WeChat SDK: asks WeChat for an auth code; WXEntryActivity hands the
 * answer to [onResp].
 */
class WechatLoginHelper private constructor(private val api: IWXAPI) {

    interface Callback {
        fun onFailure()
        fun onCancel()
        fun onSuccess(code: String)
    }

    fun login(callback: Callback) {
        if (!api.isWXAppInstalled) return callback.onFailure()
        pending = callback
        // A request the SDK refuses to send is reported through onResp as -1, which ends in
        // onFailure and clears pending.
        if (!api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "login" })) onResp(-1, null)
    }

    companion object {
        private var instance: WechatLoginHelper? = null
        private var pending: Callback? = null

        fun init(activity: Activity, appId: String) {
            instance = WechatLoginHelper(WXAPIFactory.createWXAPI(activity, appId, false).apply { registerApp(appId) })
        }

        fun getInstance(): WechatLoginHelper = instance!!

        fun onResp(errCode: Int, code: String?) {
            val callback = pending ?: return
            pending = null
            when {
                errCode == 0 && code != null -> callback.onSuccess(code)
                // -2 is the WeChat SDK's user-cancel code.
                errCode == -2 -> callback.onCancel()
                else -> callback.onFailure()
            }
        }
    }
}
