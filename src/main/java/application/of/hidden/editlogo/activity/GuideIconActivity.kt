package application.of.hidden.editlogo.activity

import android.view.LayoutInflater
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityGuideIconBinding
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

class GuideIconActivity: BaseActivity() {

    // The binding is inflated reflectively through its static "c" factory
    private val binding: ActivityGuideIconBinding by lazy {
        // On first access this throws NoSuchMethodException if the binding class has no static
        // c(LayoutInflater).
        ActivityGuideIconBinding::class.java.getMethod("c", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityGuideIconBinding
    }

    override fun init() {
        binding.topBar.p("图标设置")

        with(binding.topBar.j()) {
            // The listener casts this view to QMUIAlphaImageButton, so whatever topBar.j() returns
            // must be one.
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
        // The view tree comes from the binding here, not from a layout id.
        return binding.root
    }

    companion object {
        /**
         * Gives this activity's listeners mContext; the reset listener uses it for its toast.
         */
        fun contextOf(activity: GuideIconActivity) = activity.mContext
    }

}
