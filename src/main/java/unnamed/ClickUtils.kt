package unnamed

/** Guards purchase buttons: a second click within 500 ms of the last accepted one is fast. */
object ClickUtils {
    private var lastClickTime = 0L

    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        // a clock set back counts as a new click
        if (now - lastClickTime in 0..499) return true
        lastClickTime = now
        return false
    }
}
