package application.of.hidden.editlogo.activity

import android.view.LayoutInflater
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityGuidePassBinding
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

class GuidePassActivity: BaseActivity() {

    // The binding is inflated reflectively through its static "c" factory
    private val binding: ActivityGuidePassBinding by lazy {
        // On first access this throws NoSuchMethodException if the binding class has no static
        // c(LayoutInflater).
        ActivityGuidePassBinding::class.java.getMethod("c", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityGuidePassBinding
    }

    override fun init() {

        binding.topBar.p("密码设置")

        with(binding.topBar.j()) {
            // The listener casts this view to QMUIAlphaImageButton.
            setOnClickListener(GuidePassBackClickListener(this, 200, this@GuidePassActivity))
        }

        // The reset and clean buttons each open their own activity, leaving this one open.
        with(binding.resetPassButton) {
            setOnClickListener(GuidePassResetClickListener(this, 200, this@GuidePassActivity))
        }

        with(binding.cleanPassButton) {
            setOnClickListener(GuidePassCleanClickListener(this, 200, this@GuidePassActivity))
        }

    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createRootView(): QMUIWindowInsetLayout {
        return binding.root
    }

}
