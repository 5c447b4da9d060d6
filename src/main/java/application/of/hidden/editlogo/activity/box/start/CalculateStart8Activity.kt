/*
 * Holds the system splash screen until a main-thread coroutine started in init releases it, then
 * on the next resume runs a privacy check that either opens LauncherActivity or finishes.
 * installSplashScreen must run before init, because init reads the splash handle it stores in a
 * lateinit field.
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
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals

class CalculateStart8Activity : BaseActivity() {
    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope
    /**
     * Set by the coroutine in init and cleared by onResume just before it calls checkPrivacy, so
     * each init leads to at most one check.
     */
    private var initDone = false
    /**
     * Polled by the splash keep condition; it only goes from true to false, so once released the
     * splash is not held again.
     */
    private val keepSplashVisible = AtomicBoolean(true)

    override fun installSplashScreen() {
        super.installSplashScreen()
        mSplashScreen = (this as Activity).installSplashScreen()
    }

    override fun init() {
        // Keep splash while not finished
        mSplashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }

        mCoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Default))
        // This launch names Main.immediate, so the flag writes run on the main thread, where
        // onResume reads them, not on the scope's Default dispatcher.
        mCoroutineScope.launch(Dispatchers.Main.immediate) {
            initDone = true
            keepSplashVisible.compareAndSet(true, false)
        }
        ViewModelProvider(this, InjectionUtil.listFactory)[ListViewModel::class.java]
            .previewInstalledList()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (initDone) { initDone = false; checkPrivacy() }
    }

    fun checkPrivacy(provider: SplashScreenViewProvider? = null) {
        // onResume passes no provider, so the remove calls do nothing there; when showPrivacy
        // returns false, the listener is skipped and the launcher opens at once.
        if (!PrivacyDialog.showPrivacy(this, PrivacyClickListener(provider, this))) {
            provider?.remove()
            navigateToLauncher()
        }
    }

    class PrivacyClickListener(
        private val provider: SplashScreenViewProvider?,
        private val activity: CalculateStart8Activity
    ) : PrivacyDialog.OnClickBottomListener {
        override fun onNegtiveClick() {
            provider?.remove()
            activity.finish()
        }
        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            provider?.remove()
            activity.navigateToLauncher()
        }
    }

    fun navigateToLauncher() {
        // Reports the policy as granted on both routes here, the dialog's positive click and a
        // false result from showPrivacy.
        UMConfigure.submitPolicyGrantResult(App.instance, true)
        AnkoInternals.internalStartActivity(this, LauncherActivity::class.java, emptyArray())
        finish()
        overridePendingTransition(0, 0) // No page transition animation effect
    }

    override fun createContentView(): View = TODO("Not yet implemented")

    // Layout resource id
    override fun getLayoutId(): Int = R.layout.activity_start
}
