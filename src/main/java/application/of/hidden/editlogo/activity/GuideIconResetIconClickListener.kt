/*
 * Reset-icon button handler. After the click throttle, it reads the stored from_class and to_class
 * values. If either is missing, it toasts that the default icon is in use. Otherwise it switches
 * the icon back, clears both keys, and shows a success dialog whose confirm action finishes
 * GuideIconActivity.
 */
package application.of.hidden.editlogo.activity

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import application.of.hidden.editlogo.entity.box.ApkUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import unnamed.ClickThrottle
import unnamed.SpHelper

class GuideIconResetIconClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: GuideIconActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = ClickThrottle.getLastClickTime(target)
        if (now - last <= intervalMillis && target !is Checkable) return
        ClickThrottle.setLastClickTime(target, now)
        (target as TextView).run {
            val fromClass = SpHelper.get("from_class") as String?
            val toClass = SpHelper.get("to_class") as String?

            if (TextUtils.isEmpty(fromClass) || TextUtils.isEmpty(toClass)){
                Toast.makeText(GuideIconActivity.contextOf(activity), "当前为默认图标", Toast.LENGTH_SHORT).show()
            } else {
                // The arguments are passed in to-then-from order, the reverse of the stored pair's
                // names.
                ApkUtils.switchAppIcon(toClass, fromClass)
                SpHelper.put("from_class", "")
                SpHelper.put("to_class", "")

                // Confirming this dialog finishes the settings screen through
                // GuideIconDialogConfirmListener.
                QMUIDialog.MessageDialogBuilder(activity).setTitle("提示").setMessage("设置成功").addAction("确定", GuideIconDialogConfirmListener(activity)).show()
            }
        }
    }
}
