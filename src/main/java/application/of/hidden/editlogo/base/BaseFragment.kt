/*
 * Sets the context and both activity fields when the fragment is attached, so they are ready
 * before the view exists. After ButterKnife binds the fields against the new view, the four init
 * hooks run in the order declared. EventBus registration and the loading dialog follow the same
 * single-instance rules as BaseActivity.
 */
package application.of.hidden.editlogo.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's fragments: the view comes from the layout id, or when that is 0 from a root-view hook; the
 * init hooks run once the view exists.
 */
abstract class BaseFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var mActivity: FragmentActivity
    /**
     * A nullable copy of mActivity, assigned at the same moment in onAttach.
     */
    @JvmField var activity: FragmentActivity? = null

    protected open fun getLayoutId(): Int = 0
    protected open val layoutResId: Int get() = 0
    protected open fun getLayoutRes(): Int = 0
    protected open fun getRootView(): View? = null
    protected open fun getRootLayout(): View? = null
    protected open fun getContentRoot(): View? = null
    protected open val container: View? get() = null
    protected open fun initViews() {}
    protected open fun initView() {}
    protected open fun onInitView() {}
    protected open fun initKotlinWidget() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // requireActivity throws if no host activity is present, but onAttach always has one.
        mActivity = requireActivity()
        activity = mActivity
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // As in BaseActivity, the first non-zero of the three ids wins, so 0, R.layout.x, 0
        // inflates R.layout.x.
        val layout = intArrayOf(getLayoutId(), layoutResId, getLayoutRes()).firstOrNull { it != 0 }
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return if (layout != null) inflater.inflate(layout, parent, false)
        else getRootView() ?: getRootLayout() ?: getContentRoot() ?: container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds against view rather than the activity, so ButterKnife finds this fragment's own
        // children.
        ButterKnife.bind(this, view)
        initViews()
        initView()
        onInitView()
        initKotlinWidget()
    }

    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    fun showTip(view: View, msg: String?) = snack(view, msg, Snackbar.LENGTH_SHORT)

    private var loading: QMUITipDialog? = null

    fun showLoading(msg: String?) {
        // Dismisses any dialog already showing, so each call leaves exactly one.
        dismissLoading()
        loading = QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(msg).create().apply { show() }
    }

    fun dismissLoading() {
        loading?.dismiss()
        loading = null
    }
}
