/*
 * Moves the launcher entry from one activity alias to another through PackageManager, using the
 * app context held by Utils. DONT_KILL_APP keeps the process running through the change.
 */
package application.of.hidden.editlogo.entity.box

import android.content.ComponentName
import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

/** Switches the launcher entry: enables the activity class [to], then disables [from]. */
object ApkUtils {
    @JvmStatic
    fun switchAppIcon(from: String?, to: String?) {
        val app = Utils.getApp()
        // Enabling comes before disabling, so a failure in the second call leaves both entries on
        // rather than both off. Both names must be non-null, or !! throws.
        app.packageManager.setComponentEnabledSetting(ComponentName(app, to!!),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        app.packageManager.setComponentEnabledSetting(ComponentName(app, from!!),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
    }
}
