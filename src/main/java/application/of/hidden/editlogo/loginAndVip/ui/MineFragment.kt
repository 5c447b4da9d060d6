/*
 * Shows the current user in a header above a fixed list of six rows. Each row is a drawable id
 * that serves both as the image the adapter draws and as the key that open switches on. The header
 * is refreshed on every resume and whenever a UserEvent arrives on the main thread, which depends
 * on registerEventBus having run in initViews. Tapping the header opens login only while no user
 * is logged in.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.AboutUsActivity
import application.of.hidden.editlogo.activity.PrivacyActivity
import application.of.hidden.editlogo.activity.UserInfoCollectActivity
import application.of.hidden.editlogo.adapter.LoginMineAdapter
import application.of.hidden.editlogo.base.BaseFragment
import application.of.hidden.editlogo.loginAndVip.model.UserEvent
import fenbenex.application.hidden.activty.FeedbackActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.UserManager

/**
 * The Mine tab: the user's state (tap to log in) and the rows, drawn by their images, to the VIP
 * centre, the personal-information list, the agreement and privacy pages, feedback and about us.
 */
class MineFragment : BaseFragment() {

    /**
     * Rows are shown in this order. A new row needs a matching branch in open, or its tap falls to
     * the else branch and opens about us.
     */
    private val adapter = LoginMineAdapter(
        mutableListOf(
            R.drawable.u_mine_vip, R.drawable.u_mine_info, R.drawable.u_mine_agreement,
            R.drawable.u_mine_privacy, R.drawable.u_mine_feedback, R.drawable.u_mine_about
        )
    )

    override fun getLayoutId() = R.layout.fragment_mine

    override fun initViews() {
        registerEventBus()
        val list = requireView().findViewById<RecyclerView>(R.id.rvMine)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> open(adapter.getItem(position)) }
        requireView().findViewById<View>(R.id.llUser).setOnClickListener {
            if (!UserManager.getInstance().isLogin) LoginIndexActivity.start(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        showUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvent) = showUser()

    private fun showUser() {
        // Returns when the fragment has no view, since the event handler calls this without any
        // lifecycle check.
        val view = view ?: return
        val user = UserManager.getInstance().getUser()
        // When nickName is null the account name is shown instead. A logged-in user without VIP
        // sees the not-opened text, and a VIP sees vipDeadline exactly as stored.
        view.findViewById<TextView>(R.id.tvUserName).text = if (user == null) "点击登录" else user.nickName ?: user.username
        view.findViewById<TextView>(R.id.tvVipState).text = when {
            user == null -> "登录后可开通会员"
            UserManager.getInstance().isVip() -> "会员有效期至 ${user.vipDeadline}"
            else -> "未开通会员"
        }
    }

    private fun open(row: Int) {
        val context = requireContext()
        when (row) {
            R.drawable.u_mine_vip -> VipCenterActivity.start(context)
            R.drawable.u_mine_info -> UserInfoCollectActivity.Companion().launch(context)
            R.drawable.u_mine_agreement -> PrivacyActivity.launch(context, 1)
            R.drawable.u_mine_privacy -> PrivacyActivity.launch(context, 0)
            R.drawable.u_mine_feedback -> startActivity(Intent(context, FeedbackActivity::class.java))
            else -> startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }
}
