/*
 * Icon settings screen that uses a view binding as its root and titles the top bar. It wires the
 * back, reset and change buttons to listeners, and each listener gets the same 200 ms throttle and
 * this activity. The listeners finish the screen, restore the default icon, or open
 * ChangeIconActivity.
 */
package application.of.hidden.editlogo.activity

import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityGuideIconBinding
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

class GuideIconActivity: BaseActivity() {

    /**
     * The lazy delegate delays inflation until createRootView or init() first uses the binding,
     * when layoutInflater is ready.
     */
    private val binding: ActivityGuideIconBinding by lazy {
        ActivityGuideIconBinding.inflate(layoutInflater)
    }

    override fun init() {
        binding.topBar.setTitle("图标设置")

        with(binding.topBar.addLeftBackImageButton()) {
            setOnClickListener(GuideIconBackClickListener(this, 200, this@GuideIconActivity))
        }

        with(binding.resetIconButton) {
            setOnClickListener(GuideIconResetIconClickListener(this, 200, this@GuideIconActivity))
        }

        with(binding.changeIconButton) {
            setOnClickListener(GuideIconChangeClickListener(this, 200, this@GuideIconActivity))
        }

    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createRootView(): QMUIWindowInsetLayout {
        return binding.root
    }

    companion object {
        /**
         * Lets listeners outside the class reach mContext, for example to show a toast.
         */
        fun contextOf(activity: GuideIconActivity) = activity.mContext
    }

}
