/*
 * Shows the splash screen, then PrivacyDialog, then opens LauncherActivity. installSplash must run
 * before init, because init reads the splash handle that installSplash stores. init holds the
 * splash while keepSplashVisible is true and launches a main-thread block that sets initialized
 * and clears that flag. It also starts the list view model's preview. The next onResume sees
 * initialized, clears it and calls showPrivacyDialog. Accepting, or a false result from
 * PrivacyDialog.showPrivacy, submits the policy grant and launches, while declining finishes this
 * activity with no grant.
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

class CalculateStart1Activity : BaseActivity() {

    private lateinit var splashScreen: SplashScreen

    private var initialized: Boolean = false
    private val keepSplashVisible = AtomicBoolean(true)

    override fun getLayoutResId(): Int {
        return R.layout.activity_splash_bottom
    }

    override fun createView(): View? {
        TODO("Not yet implemented")
    }

    override fun installSplash() {
        super.installSplash()
        splashScreen = (this as Activity).installSplashScreen()
    }

    override fun init() {
        // The splash library re-reads this condition on each check, so the splash leaves once the
        // block below clears keepSplashVisible.
        splashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }
        coroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Default))
        // Main.immediate runs the block at once when this call is already on the main thread.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            initialized = true
            // compareAndSet swaps true for false only once, and later calls find false and change
            // nothing.
            keepSplashVisible.compareAndSet(true, false)
        }
        val lv = ViewModelProvider(this, InjectionUtil.getListFactory()).get(ListViewModel::class.java)
        lv.previewInstalledList()
    }

    private lateinit var coroutineScope: CoroutineScope

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // A resume before the block sets initialized shows no dialog. The flag is reset, so coming
        // back from a policy page adds no second dialog.
        if (initialized) {
            initialized = false
            showPrivacyDialog()
        }
    }

    /**
     * provider defaults to null, as in the onResume call, which makes each provider?.remove() on
     * that path a no-op.
     */
    fun showPrivacyDialog(provider: SplashScreenViewProvider? = null) {
        // If showPrivacy returns false, this method removes the splash view itself and submits the
        // grant as if the user accepted.
        if (!PrivacyDialog.showPrivacy(this, PrivacyClickListener(provider, this))) {
            provider?.remove()
            submitPolicyAndLaunch()
        }
    }

    private fun submitPolicyAndLaunch() {
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        AnkoInternals.internalStartActivity(this, LauncherActivity::class.java, arrayOf())
        finish()
        // Zero ids turn off the transition animation for this switch of activities.
        overridePendingTransition(0, 0)
    }

    private class PrivacyClickListener(private val provider: SplashScreenViewProvider?, private val activity: CalculateStart1Activity) : PrivacyDialog.OnClickBottomListener {
        /**
         * Declining finishes the activity without reporting a grant or opening LauncherActivity.
         */
        override fun onNegtiveClick() {
            provider?.remove()
            activity.finish()
        }

        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            provider?.remove()
            activity.submitPolicyAndLaunch()
        }
    }
}
