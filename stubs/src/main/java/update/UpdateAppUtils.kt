// A small replacement of UpdateAppUtils (packages update, model) for this project: a dialog over the top activity whose update button hands the apk URL to the system.
package update

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import model.UpdateConfig

object UpdateAppUtils {
    private var apkUrl = ""
    private var title: CharSequence = ""
    private var content: CharSequence = ""
    private var config = UpdateConfig()

    @JvmStatic
    fun getInstance() = this

    fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }

    fun updateTitle(title: CharSequence) = apply { this.title = title }

    fun updateContent(content: CharSequence) = apply { this.content = content }

    fun updateConfig(config: UpdateConfig) = apply { this.config = config }

    fun update() {
        val activity = ActivityUtils.getTopActivity() ?: return
        val url = apkUrl
        val force = config.force
        val keep = force || config.alwaysShowDownLoadDialog
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(content)
            .setPositiveButton("立即更新", null).setCancelable(!force)
        if (!force) builder.setNegativeButton("暂不更新", null)
        val dialog = builder.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            if (!keep) dialog.dismiss()
        }
    }
}
