/*
 * Reset-password button handler that opens ReSetPassActivity from GuidePassActivity with no
 * extras. Repeat taps within intervalMillis of the time stored in ClickThrottle are ignored.
 */
package application.of.hidden.editlogo.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import application.of.hidden.editlogo.activity.hideset.ReSetPassActivity
import org.jetbrains.anko.internals.AnkoInternals
import unnamed.ClickThrottle

class GuidePassResetClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: GuidePassActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = ClickThrottle.getLastClickTime(target)
        // Only the stored time for target decides: with an interval of 200, a tap 200 ms after the
        // last one is still dropped, and the stamp is updated only when a tap passes.
        if (now - last <= intervalMillis && target !is Checkable) return
        ClickThrottle.setLastClickTime(target, now)
        (target as TextView).run {
            AnkoInternals.internalStartActivity(activity, ReSetPassActivity::class.java, emptyArray<Pair<String, Any?>>())
        }
    }
}
