/*
 * A launch activity holds the system splash screen until a main-thread coroutine clears a flag,
 * then shows a privacy dialog on the next onResume. Accepting the dialog reports consent to
 * UMConfigure and opens LauncherActivity. Declining finishes the activity. init reads
 * splashScreen, which is lateinit, so installSplashScreen must have run before init.
 */
package application.of.hidden.editlogo.activity.box.start

import android.app.Activity
import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.ViewModelProvider
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.LauncherActivity
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.entity.box.InjectionUtil
import application.of.hidden.editlogo.entity.box.ListViewModel
import application.of.hidden.editlogo.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals
import java.util.concurrent.atomic.AtomicBoolean

class CalculateStart9Activity : BaseActivity() {
    private lateinit var coroutineScope: CoroutineScope
    /**
     * The splash keep-on-screen condition reads this on every check, so the splash stays up until
     * the coroutine in init sets it to false.
     */
    private val keepSplashVisible = AtomicBoolean(true)
    private lateinit var splashScreen: SplashScreen
    /**
     * onResume reads this flag and resets it before showing the dialog, so a later resume does not
     * show the dialog again.
     */
    private var pendingPrivacy = false
    override fun installSplashScreen() {
        super.installSplashScreen()

        // Cast so the library's Activity extension is called instead of this override
        splashScreen = (this as Activity).installSplashScreen()

    }

    /**
     * Both callbacks remove the splash view when a provider was passed. Accepting continues to
     * launchLauncher, and declining closes this activity.
     */
    private class PrivacyListener(
        private val provider: SplashScreenViewProvider?,
        private val activity: CalculateStart9Activity
    ) :
        PrivacyDialog.OnClickBottomListener {

        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            provider?.remove()
            activity.launchLauncher()
        }

        override fun onNegtiveClick() {
            provider?.remove()
            activity.finish()
        }
    }

     /**
      * If showPrivacy returns false, no dialog is open and the flow continues as if the user had
      * accepted. onResume calls this without a provider, so no splash view is removed on that
      * path.
      */
     fun showPrivacyDialog(provider: SplashScreenViewProvider? = null) {
        val shown = PrivacyDialog.showPrivacy(this, PrivacyListener(provider, this))
        if (!shown) {
            provider?.remove()
            launchLauncher()
        }
    }

     /**
      * Consent is reported as granted before LauncherActivity starts. Passing 0,0 after finish
      * turns off the transition animation.
      */
     fun launchLauncher() {
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        AnkoInternals.internalStartActivity(this, LauncherActivity::class.java, emptyArray())
        finish()
        overridePendingTransition(0,0)
    }

    override fun init() {
        splashScreen.setKeepOnScreenCondition{keepSplashVisible.get()}
        // With SupervisorJob, a failing child does not cancel the others. onDestroy cancels the
        // whole scope.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Main.immediate runs the block at once when init is already on the main thread.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            // This is the only place pendingPrivacy is set; it runs at once, before the first
            // onResume, which shows the dialog once.
            pendingPrivacy = true
            keepSplashVisible.compareAndSet(true, false)

        }
        // The ViewModel comes from this activity's store through the injected factory.
        // previewInstalledList runs whatever the privacy choice turns out to be.
        val viewModel = ViewModelProvider(this, InjectionUtil.getListFactory())[ListViewModel::class.java]
        viewModel.previewInstalledList()


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (pendingPrivacy) {
            pendingPrivacy = false
            showPrivacyDialog()
        }
    }

    override val rootView: View get() {
        TODO("Not yet implemented")
    }
}
