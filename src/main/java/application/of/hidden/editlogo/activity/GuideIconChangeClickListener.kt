/*
 * Change-icon button handler that opens ChangeIconActivity from GuideIconActivity with no extras,
 * after the shared click throttle.
 */
package application.of.hidden.editlogo.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import application.of.hidden.editlogo.activity.hideset.ChangeIconActivity
import org.jetbrains.anko.internals.AnkoInternals
import unnamed.ClickThrottle

class GuideIconChangeClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: GuideIconActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = ClickThrottle.getLastClickTime(target)
        // With an interval of 200 and a stored time of 1000, clicks at 1150 and at 1200 are both
        // dropped because the test is <=, and 1201 goes through. Checkable views are never
        // dropped.
        if (now - last <= intervalMillis && target !is Checkable) return
        ClickThrottle.setLastClickTime(target, now)
        (target as TextView).run {
            AnkoInternals.internalStartActivity(activity, ChangeIconActivity::class.java, emptyArray<Pair<String, Any?>>())
        }
    }
}
