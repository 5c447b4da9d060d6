package application.of.hidden.editlogo.loginAndVip.wechatpay

/**
 * Result of a WeChat app payment: 0 paid, 1 WeChat missing or too old, 2 bad parameters, 3 failed,
 * 4 cancelled.
 */
interface OnRequestListener {
    fun onCallback(state: Int, data: String?)
}
