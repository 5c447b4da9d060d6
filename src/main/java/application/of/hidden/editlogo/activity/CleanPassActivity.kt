package application.of.hidden.editlogo.activity

import android.widget.Toast
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.base.BaseActivity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus
import unnamed.DestroyEvent
import unnamed.SpHelper

/** Clears the start password after a confirmation; the app then opens without the calculator. */
class CleanPassActivity : BaseActivity() {
    override fun init() {
        QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.clean_pass)
            .setMessage(R.string.clean_confirm)
            .addAction("取消") { dialog, _ -> dialog.dismiss(); finish() }
            .addAction("确定") { dialog, _ ->
                // Removed, not emptied: MainActivity.launch treats any stored value as a password.
                SpHelper.put("openpass", null)
                Toast.makeText(this, R.string.pass_cleaned, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
                finish()
            }.setCancelable(false).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(DestroyEvent())
    }
}
