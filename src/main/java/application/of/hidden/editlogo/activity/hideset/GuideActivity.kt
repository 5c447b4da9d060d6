/*
 * Builds a help screen with a top bar holding a throttled back button and a feedback text button,
 * followed by a tabbed pager with one GuideFragment per title in a fixed list. init() reads the
 * layout through binding, which inflates it lazily, so root and binding always share one instance.
 * Each fragment receives its tab index under the "position" argument.
 */
package application.of.hidden.editlogo.activity.hideset

import android.graphics.Color
import android.os.Bundle
import android.widget.Checkable

import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.base.BaseFragment

import fenbenex.application.hidden.activty.FeedbackActivity
import application.of.hidden.editlogo.adapter.FragmentAdapter
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityGuideBinding
import application.of.hidden.editlogo.fragment.GuideFragment
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

import org.jetbrains.anko.internals.AnkoInternals
import unnamed.ClickThrottle
import unnamed.UserManager

class GuideActivity : BaseActivity() {
    override fun init() {
        binding.topBar.setTitle("玩法说明")
        val backButton = binding.topBar.addLeftBackImageButton()
        // Clicks within 200 ms of the previous one are ignored
        backButton.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // A click counts only if more than 200 ms have passed since the last accepted one. For
            // example, with the last accepted click at 1000 ms, a click at 1150 is dropped and one
            // at 1250 passes. Only accepted clicks update the stored time, and a Checkable view
            // bypasses the check.
            if (currentTime - ClickThrottle.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                ClickThrottle.setLastClickTime(backButton, currentTime)
                finish()
            }
        }
        val rightView = binding.topBar.addRightTextButton("问题反馈", R.id.topbar_right_feedback)
        rightView.setTextColor(Color.parseColor("#F22F2F"))
        rightView.setTextSize(12f)
        rightView.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // This uses the same 200 ms rule as the back button, tracked separately for this view.
            if (currentTime - ClickThrottle.getLastClickTime(rightView) > 200L || rightView is Checkable) {
                ClickThrottle.setLastClickTime(rightView, currentTime)
                // The feedback screen opens only for a logged-in user; otherwise the login
                // screen opens instead.
                if (UserManager.getManager().isLogin()) {
                    AnkoInternals.internalStartActivity(this@GuideActivity, FeedbackActivity::class.java, arrayOf())
                } else {
                    LoginIndexActivity.start(context)
                }
            }
        }
        // List order fixes each tab's title and the index its fragment gets, so the second title's
        // fragment gets position 1.
        val itms = arrayListOf("常见问题", "应用问题", "会员问题")
        val posList = arrayListOf<BaseFragment>()
        itms.forEachIndexed { index, element ->
            val fragment = GuideFragment()
            val bundle = Bundle()
            bundle.putInt("position", index)
            fragment.arguments = bundle
            posList.add(fragment)
        }
        // posList and itms are built together, so they hold one fragment per title in the same
        // order.
        binding.viewPager.adapter = FragmentAdapter(supportFragmentManager, posList, itms)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // With three tabs, a limit of 3 keeps every page alive rather than recreating it on swipe.
        binding.viewPager.offscreenPageLimit = itms.size
    }

    private val viewBinding by lazy {
        // The binding is inflated on first use of root or binding.
        ActivityGuideBinding.inflate(layoutInflater)
    }

    override val root: QMUIWindowInsetLayout
        get() = viewBinding.root

    /**
     * No layout resource id is given; the view comes from the inflated binding exposed through
     * root.
     */
    override fun getLayoutId(): Int = 0

    /**
     * This exposes the same lazily inflated instance that root uses.
     */
    val binding: ActivityGuideBinding
        get() = viewBinding
}
