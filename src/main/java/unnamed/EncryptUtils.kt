package unnamed

/** The password form sent to the app's server: its MD5 hex digest. */
object EncryptUtils {
    fun encrypt(text: String): String = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(text)
}
