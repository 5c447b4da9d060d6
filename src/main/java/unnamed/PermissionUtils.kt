/*
 * When every permission is already held, the callback runs at once and no dialog appears.
 * Otherwise a dialog shows the reason, and only 确定 starts the system request, whose callback runs
 * only when all are granted. Cancelling or a partial grant calls nothing.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/** Asks for permissions after telling the user why; the callback runs once all are granted. */
object PermissionUtils {
    interface Callback {
        fun onGranted()
    }

    @JvmStatic
    fun request(fragment: Fragment, reason: String, callback: Callback, vararg permissions: String) {
        if (XXPermissions.isGranted(fragment.requireContext(), *permissions)) return callback.onGranted()
        QMUIDialog.MessageDialogBuilder(fragment.requireContext()).setTitle("权限申请").setMessage(reason)
            .addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()
                XXPermissions.with(fragment).permission(*permissions).request { _, all -> if (all) callback.onGranted() }
            }.show()
    }
}
