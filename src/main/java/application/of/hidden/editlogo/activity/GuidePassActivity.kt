/*
 * Password settings screen that uses a lazily inflated binding as its root and titles the top bar.
 * It wires the back, reset and clean buttons to throttled listeners, each with a 200 ms interval.
 * Those listeners finish this screen, open ReSetPassActivity, or open CleanPassActivity.
 */
package application.of.hidden.editlogo.activity

import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityGuidePassBinding
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

class GuidePassActivity: BaseActivity() {

    /**
     * Inflated on first access, which comes from createRootView or init().
     */
    private val binding: ActivityGuidePassBinding by lazy {
        ActivityGuidePassBinding.inflate(layoutInflater)
    }

    override fun init() {

        binding.topBar.setTitle("密码设置")

        with(binding.topBar.addLeftBackImageButton()) {
            setOnClickListener(GuidePassBackClickListener(this, 200, this@GuidePassActivity))
        }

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
