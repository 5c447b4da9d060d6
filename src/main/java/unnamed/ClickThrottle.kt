package unnamed

import android.view.View
import application.of.hidden.editlogo.R

/** The time of a view's last accepted click, kept in the view's tag, for the click throttles. */
object ClickThrottle {
    @JvmStatic
    fun getLastClickTime(view: View): Long = view.getTag(R.id.last_click_time) as? Long ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) = view.setTag(R.id.last_click_time, time)
}
