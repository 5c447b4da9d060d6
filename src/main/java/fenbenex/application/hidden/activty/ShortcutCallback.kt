/*
 * Handles the pin-shortcut outcome for ThActivity: whatever the success flag, a create calls save
 * on its iconModel, and an update writes iconModel to the row matching its id and shows a toast.
 */
package fenbenex.application.hidden.activty

import android.content.Context
import android.widget.Toast

import com.muugi.shortcut.core.Executor
import com.muugi.shortcut.core.ShortcutAction

class ShortcutCallback(private val activity:ThActivity):ShortcutAction(){
    override fun onCreateAction(success: Boolean, index: Int, executor: Executor) {
        activity.iconModel.save()
    }

    override fun onUpdateAction(success: Boolean) {
        activity.iconModel.update(activity.iconModel.id.toLong())
        Toast.makeText(activity,"更新成功",Toast.LENGTH_SHORT).show()
    }

    override fun showPermissionDialog(context: Context, index: Int, executor: Executor) {
    }
}
