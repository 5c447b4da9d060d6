/*
 * Runs the VIP purchase screen over BasePayActivity. onGoodsReady fills the price list from
 * mVipConfigList, a row tap moves both the highlight and selectedGoods, and vipBtnClick handles
 * the pay-method rows and the buy button. The WeChat picture's selected state is the pay choice
 * that doPay receives, and a purchase needs a signed-in user who is not yet VIP.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.adapter.VipPriceConfigAdapter
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import unnamed.UserManager

/** The VIP centre: the price list, the pay methods the switch config allows, and the buy button. */
class VipCenterActivity : BasePayActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, VipCenterActivity::class.java))
    }

    private val adapter = VipPriceConfigAdapter()

    override fun getLayoutId() = R.layout.activity_vip_center

    override fun getPageType() = PageTypeEnum.PAGE_TYPE_VIP.type

    override fun getPageView(): View = findViewById(R.id.rvVipConfig)

    override fun requestVipGoods(authType: Int) {}

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("会员中心")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        val list = findViewById<RecyclerView>(R.id.rvVipConfig)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            // selectedGoods follows the tap, so the purchase and the exit offer both use the goods
            // last tapped.
            selectedGoods = adapter.getItem(position)
        }
        bindPayViews(findViewById(R.id.viewWechat), findViewById(R.id.viewAlipay), findViewById(R.id.ivWechat), findViewById(R.id.ivAlipay))
    }

    override fun onGoodsReady() {
        // indexOf gives -1 when selectedGoods is null or not in the list, so no row is checked. It
        // is set before setList so the new rows are drawn with it.
        adapter.checkedPosition = mVipConfigList.indexOf(selectedGoods)
        adapter.setList(mVipConfigList)
    }

    /** Leaving after the prices loaded, a signed-in user who is not VIP gets the exit offer for the selected goods. */
    override fun doOnBackPressed() {
        if (selectedGoods != null && UserManager.getInstance().isLogin && !UserManager.getInstance().isVip()) {
            startActivity(Intent(this, BuyExitRetentionDialogActivity::class.java).putExtra("param_vip_model", selectedGoods))
        }
        finish()
    }

    fun vipBtnClick(view: View) {
        val wechat = findViewById<View>(R.id.ivWechat)
        when {
            // Any other clicked view counts as a pay-method row. viewWechat selects the WeChat
            // picture and any other such view selects the Alipay one, so exactly one of the two
            // stays selected.
            view.id != R.id.openVip -> {
                wechat.isSelected = view.id == R.id.viewWechat
                findViewById<View>(R.id.ivAlipay).isSelected = !wechat.isSelected
            }
            // an order needs the user's account
            !UserManager.getInstance().isLogin -> LoginIndexActivity.start(this)
            UserManager.getInstance().isVip() -> showMessage("您已经是会员了")
            else -> doPay(wechat.isSelected)
        }
    }
}
