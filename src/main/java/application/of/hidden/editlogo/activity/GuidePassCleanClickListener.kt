/*
 * Clean-password button handler that opens CleanPassActivity with no extras, after the shared
 * click throttle.
 */
package application.of.hidden.editlogo.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals
import unnamed.ClickThrottle

class GuidePassCleanClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: GuidePassActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = ClickThrottle.getLastClickTime(target)
        if (now - last <= intervalMillis && target !is Checkable) return
        ClickThrottle.setLastClickTime(target, now)
        (target as TextView).run {
            AnkoInternals.internalStartActivity(activity, CleanPassActivity::class.java, emptyArray<Pair<String, Any?>>())
        }
    }
}
