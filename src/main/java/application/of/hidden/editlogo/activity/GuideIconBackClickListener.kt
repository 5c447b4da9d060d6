/*
 * Back-button handler for GuideIconActivity that finishes it. Repeat clicks on the same view
 * within intervalMillis are ignored through ClickThrottle.
 */
package application.of.hidden.editlogo.activity

import android.view.View
import android.widget.Checkable
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import unnamed.ClickThrottle

class GuideIconBackClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: GuideIconActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = ClickThrottle.getLastClickTime(target)
        if (now - last <= intervalMillis && target !is Checkable) return
        ClickThrottle.setLastClickTime(target, now)
        (target as QMUIAlphaImageButton).run {
            activity.finish()
        }
    }
}
