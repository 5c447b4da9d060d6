/*
 * Hands each launching intent to the WeChat SDK with this activity as the event handler, then
 * finishes, so the screen never stays open.
 */
package application.of.hidden.editlogo.wxapi

import android.app.Activity
import android.os.Bundle
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatPayTools
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.WechatLoginHelper

/**
 * WeChat's callback screens (the SDK finds them by these names): sign-in and payment answers go
 * to WechatLoginHelper and WechatPayTools.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Only SendAuth answers count as sign-in. Every other answer type is passed to
        // WechatPayTools by its error code alone.
        if (resp is SendAuth.Resp) WechatLoginHelper.onResp(resp.errCode, resp.code)
        else WechatPayTools.onResp(resp.errCode)
    }
}

/**
 * Inherits everything, so payment answers take the same route as sign-in answers.
 */
class WXPayEntryActivity : WXEntryActivity()
