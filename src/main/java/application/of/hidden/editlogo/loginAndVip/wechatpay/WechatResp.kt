package application.of.hidden.editlogo.loginAndVip.wechatpay

/** Answer of wxPayOnConfig/createOrder and createServerOrder: data holds the WeChat PayReq fields. */
class WechatAppPayResp {
    var code = 0
    var msg: String? = null
    val data: PayData? = null

    class PayData {
        var appId: String? = null
        var partnerId: String? = null
        var prepayId: String? = null
        var packageValue: String? = null
        var nonceStr: String? = null
        var timeStamp: String? = null
        var sign: String? = null
    }
}

/** Answer of wxPayOnConfig/queryOrderStatus: trade_state "SUCCESS" = paid. */
class WechatOrderStatusResp {
    var code = 0
    val data: State? = null

    class State {
        var trade_state = ""
    }
}

/** Answer of WeChat's sns/oauth2/access_token. */
class WechatLoginModel {
    var openid = ""
    var access_token: String? = null
}

/** Answer of WeChat's sns/userinfo: errcode is set on failure. */
class WechatUserInfo {
    var errcode: String? = null
    var nickname = ""
    var openid = ""
}
