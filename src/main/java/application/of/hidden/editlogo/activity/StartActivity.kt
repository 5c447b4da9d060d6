/*
 * Launch screen. It installs the AndroidX splash screen and keeps it shown while keepSplashVisible
 * is true. A coroutine started in init() clears the flag and sets needsRecheck, and the next
 * onResume then runs the privacy check. If PrivacyDialog.showPrivacy returns false, the launcher
 * opens at once. Otherwise accepting marks a restart and relaunches the app, and declining
 * finishes this activity.
 */
package application.of.hidden.editlogo.activity

import android.app.Activity
import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.view.PrivacyDialog
import com.blankj.utilcode.util.AppUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals
import java.util.concurrent.atomic.AtomicBoolean

class StartActivity: BaseActivity() {

    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope
    /**
     * Set only by the job in init() and cleared by onResume, so the privacy check runs once per
     * setting.
     */
    private var needsRecheck = false
    /**
     * Starts true so the splash stays up; the keep-on-screen condition reads it, and the coroutine
     * flips it to false once.
     */
    private val keepSplashVisible = AtomicBoolean(true)

    override fun onCreate() {
        super.onCreate()
        // init() calls setKeepOnScreenCondition on this, so it must be assigned before init()
        // runs.
        mSplashScreen = (this as Activity).installSplashScreen()
    }

    private fun showPrivacyDialog(provider: SplashScreenViewProvider? = null) {
        val needprivacy = PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
            override fun onPositiveClick(dialog: PrivacyDialog) {
                dialog.dismiss()
                // App.markRestart() is called before the relaunch that follows confirmation of the
                // notice dialog.
                App.markRestart()
                QMUIDialog.MessageDialogBuilder(this@StartActivity).
                        setTitle("请重启应用才能生效")
                    .setMessage("初始化成功")
                    .addAction("确定") { dlg, _ ->
                        dlg.dismiss()
                        // Relaunches the app; with true, AppUtils also ends the current process.
                        AppUtils.relaunchApp(true)
                    }
                    .show()
            }

            override fun onNegtiveClick() {
                // Declining removes the splash view if a provider was passed, then finishes
                // without opening the launcher.
                provider?.remove()
                finish()
            }
        })
        if (!needprivacy) {                           // 之前已经同意 → 直接启动主界面，并关闭 Splash
            provider?.remove()
            launchLauncher()
        }
    }

    private fun launchLauncher() {
        // Reports the policy as granted to UMConfigure before opening LauncherActivity, on the
        // path where showPrivacy returned false.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        AnkoInternals.internalStartActivity(this, LauncherActivity::class.java, emptyArray<Pair<String, Any?>>())
        finish()
        // Zero animations replace the default transition between this screen and the launcher.
        overridePendingTransition(0, 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun createRootView(): View {
        TODO("Not yet implemented")
    }

    override fun init() {


        // The splash stays on screen while this lambda returns true.
        mSplashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }

        // SupervisorJob keeps one failing child from cancelling the scope; onDestroy cancels the
        // whole scope.
        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Runs at once on the main thread, before the first onResume, and only marks that onResume
        // should run the privacy check, then releases the splash.
        mCoroutineScope.launch(Dispatchers.Main.immediate) {
            needsRecheck = true
            // compareAndSet changes only true to false, so the splash condition then returns false
            // and the splash can close.
            keepSplashVisible.compareAndSet(true, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending work in the scope once the activity is gone.
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Only the job started in init() sets needsRecheck, so the privacy check waits for a
        // resume after that job has run. It runs once: coming back from a policy page adds no second dialog.
        if (needsRecheck) {
            needsRecheck = false
            showPrivacyDialog()
        }

    }

}
