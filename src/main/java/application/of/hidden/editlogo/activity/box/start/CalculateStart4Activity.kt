/*
 * Keeps the AndroidX splash screen up until a main-thread block marks the privacy check as
 * pending; the next onResume then asks PrivacyDialog to show the policy. Accepting, or getting no
 * dialog, reports a granted result to UMConfigure and replaces this screen with LauncherActivity,
 * while declining only finishes it. installSplashScreen must run before init, because init reads
 * the lateinit splash field.
 */
package application.of.hidden.editlogo.activity.box.start

import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen as installAppSplashScreen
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
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals

class CalculateStart4Activity : BaseActivity() {
    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope
    private var privacyPending = false
    /**
     * Read by the splash keep-on-screen condition, and it starts true so the splash stays visible
     * from the first frame.
     */
    private val keepSplashVisible = AtomicBoolean(true)

    override fun installSplashScreen() {
        super.installSplashScreen()
        mSplashScreen = installAppSplashScreen()
    }

    override val rootView: View?
        get() = TODO("Not yet implemented")

    override fun getLayoutRes(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        // The splash screen stays until the launched block has run
        mSplashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }

        // SupervisorJob stops one failing child from cancelling the scope, and onDestroy cancels
        // the whole scope.
        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Main.immediate runs the block at once when init is already on the main thread, so
        // privacyPending is normally true before the first onResume.
        mCoroutineScope.launch(Dispatchers.Main.immediate) {
            privacyPending = true
            // compareAndSet changes the flag only from true to false, so a repeat run leaves it
            // false.
            keepSplashVisible.compareAndSet(true, false)
        }
        ViewModelProvider(
            this@CalculateStart4Activity,
            InjectionUtil.getListFactory()
        )[ListViewModel::class.java].apply {
            previewInstalledList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the launched block if it has not run yet, and throws if init never assigned the
        // lateinit scope.
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // privacyPending is reset, so coming back from a policy page adds no second dialog.
        if (privacyPending) {
            privacyPending = false
            checkPrivacy()
        }
    }

    private fun checkPrivacy(provider: SplashScreenViewProvider? = null) {
        // Returns whether a dialog was shown; when one is, the listener's clicks decide the next
        // step instead of this method.
        val dialogShown = PrivacyDialog.showPrivacy(
            this@CalculateStart4Activity,
            PrivacyClickListener(provider, this@CalculateStart4Activity)
        )
        
        if (!dialogShown) {
            provider?.remove()
            proceedToLauncher()
        }
    }

    private class PrivacyClickListener(
        private val provider: SplashScreenViewProvider?,
        private val activity: CalculateStart4Activity
    ) : PrivacyDialog.OnClickBottomListener {
        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            provider?.remove()
            activity.proceedToLauncher()
        }

        /**
         * The decline path finishes this activity without reporting a result or starting
         * LauncherActivity.
         */
        override fun onNegtiveClick() {
            provider?.remove()
            activity.finish()
        }
    }

    private fun proceedToLauncher() {
        // Reports a granted result on every path that reaches here, including when showPrivacy
        // showed no dialog.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        AnkoInternals.internalStartActivity(
            this,
            LauncherActivity::class.java,
            emptyArray()
        )
        finish()
        // Zero resources turn off the transition animation, and Android expects this call right
        // after startActivity or finish.
        overridePendingTransition(0, 0)
    }
}
