package unnamed

/** The app's id towards its server (switches, VIP status, prices, orders, login). */
object AppConfig {
    const val APP_ID = "application.of.hidden.editlogo"
    val appId get() = APP_ID

    /** The sign-in error text for a status code. */
    fun getErrorMessage(code: Int) = "错误码：$code"
}
