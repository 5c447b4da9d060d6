/*
 * Back-button handler for FileDetailActivity that finishes it. A click that comes within
 * intervalMillis of the time ClickThrottle last stored for the same view is dropped, unless that
 * view is Checkable.
 */
package application.of.hidden.editlogo.activity

import android.view.View
import android.widget.Checkable
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import unnamed.ClickThrottle

class FileDetailClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: FileDetailActivity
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
