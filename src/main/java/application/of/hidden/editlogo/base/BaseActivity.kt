/*
 * Screens register for EventBus only through registerEventBus, and onDestroy undoes that
 * registration, unbinds the ButterKnife views and closes any loading dialog. loading holds at most
 * one tip dialog, since every show hides the previous one first. The snack and toast helpers
 * differ only in duration; each needs a view to anchor the message.
 */
package application.of.hidden.editlogo.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.snackbar.Snackbar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's screens. The content comes from the layout id (getLayoutId, getLayoutResId or getLayoutRes);
 * only when that is 0 is it taken from a root-view hook. The splash hooks run before super.onCreate, init() right
 * after the content is bound, so it may register activity-result launchers.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * The four fields all refer to this same activity under different names.
     */
    @JvmField val mContext: Context = this
    @JvmField val context: Context = this
    @JvmField val mActivity: BaseActivity = this
    @JvmField val activity: BaseActivity = this
    private var unbinder: Unbinder? = null
    private var loading: QMUITipDialog? = null

    protected abstract fun init()
    protected open fun getLayoutId(): Int = 0
    protected open fun getLayoutResId(): Int = 0
    protected open fun getLayoutRes(): Int = 0
    protected open fun getHeaderView(): View? = null
    protected open fun createRootView(): View? = null
    protected open fun getContentView(): View? = null
    protected open fun createContentView(): View? = null
    protected open fun createView(): View? = null
    protected open fun createPageView(): View? = null
    protected open val rootView: View? get() = null
    protected open val root: View? get() = null
    protected open fun onCreate() {}
    protected open fun installSplash() {}
    protected open fun installSplashScreen() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        onCreate()
        installSplash()
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // The first non-zero id wins. If getLayoutId returns 0 and getLayoutResId returns a
        // layout, that layout is used and none of the view hooks is called.
        val layout = intArrayOf(getLayoutId(), getLayoutResId(), getLayoutRes()).firstOrNull { it != 0 }
        if (layout != null) setContentView(layout)
        else (getHeaderView() ?: createRootView() ?: getContentView() ?: createContentView() ?: rootView ?: root
            ?: createView() ?: createPageView())?.let { setContentView(it) }
        // ButterKnife looks up its fields in the content set just above, so it must come after
        // setContentView.
        unbinder = ButterKnife.bind(this)
        init()
    }

    fun registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when registered, so screens that never called registerEventBus pass
        // through unchanged.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        unbinder?.unbind()
        // Dismisses an open loading dialog so it does not outlive the activity's window.
        hideLoading()
    }

    open fun onBackClick() = finish()

    open fun onClose() = finish()

    open fun doOnBackPressed() = super.onBackPressed()

    /**
     * Back goes through doOnBackPressed, so a subclass can override that one method to change or
     * block back.
     */
    override fun onBackPressed() = doOnBackPressed()

    open fun showLoading(msg: String?) = showLoading(msg, false)

    fun showCancelableLoading(msg: String?) = showLoading(msg, true)

    private fun showLoading(msg: String?, cancelable: Boolean) {
        // Only one loading dialog exists at a time, because the earlier one is dismissed before
        // the new one is built.
        hideLoading()
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(msg).create(cancelable).apply { show() }
    }

    open fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    fun showSnack(view: View, msg: String?) = snack(view, msg, Snackbar.LENGTH_SHORT)
    fun showSnackLong(view: View, msg: String?) = snack(view, msg, Snackbar.LENGTH_LONG)
    fun showTip(view: View, msg: String?) = snack(view, msg, Snackbar.LENGTH_SHORT)
    fun showErrorTip(view: View, msg: String?) = snack(view, msg, Snackbar.LENGTH_LONG)
    fun showMessage(view: View, msg: String?) = snack(view, msg, Snackbar.LENGTH_SHORT)
    fun showToast(view: View, msg: String?) = Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
}

/**
 * A null message is shown as an empty snackbar.
 */
internal fun snack(view: View, msg: String?, length: Int) = Snackbar.make(view, msg ?: "", length).show()
