/*
 * Dialog action that finishes the given GuideIconActivity, whatever the index of the tapped
 * action.
 */
package application.of.hidden.editlogo.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class GuideIconDialogConfirmListener(private val activity: GuideIconActivity): QMUIDialogAction.ActionListener{
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        activity.finish()
    }
}
