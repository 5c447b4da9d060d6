package application.of.hidden.editlogo.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.a

class GuideIconDialogConfirmListener(private val activity: GuideIconActivity): a.b{
    /**
     * Every button index closes the guide activity; the index is not checked.
     */
    override fun a(dialog: QMUIDialog?, index: Int) {
        activity.finish()
    }
}
