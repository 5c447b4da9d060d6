/*
 * Shows a full-screen purchase dialog for one VIP goods item taken from the intent, with a
 * one-minute countdown, a payment-method choice and an agreement toggle. initViews fills the list,
 * builds the agreement text and starts the countdown. When a round ends, the dialog closes and
 * posts an EventBus event, unless a payment was started or the pay method was changed; in that
 * case it starts another round. startPay checks its guards, then pays at once if the agreement is
 * selected, or shows a tip dialog first. Every method finds its views through one cache keyed by
 * view id.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.PrivacyActivity
import application.of.hidden.editlogo.adapter.VipBuyExitRetentionAdapter
import application.of.hidden.editlogo.dialog.BuyProtocolTipDialog
import application.of.hidden.editlogo.entity.event.EventBusBean
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel
import application.of.hidden.editlogo.view.CustomRadioGroup
import application.of.hidden.editlogo.view.countdowntime.CountDownTimerView
import com.blankj.utilcode.util.SpanUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import org.greenrobot.eventbus.EventBus
import unnamed.ClickUtils
import unnamed.UserManager

/**
 * 退出挽留弹窗（购买），继承BasePayActivity。
 */
class BuyExitRetentionDialogActivity : BasePayActivity() {

    companion object

    /**
     * Set by a pay-method change or by startPay, and never reset, so once true the countdown keeps
     * restarting instead of closing the dialog.
     */
    private var payStarted = false
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * 60 * 1000 = 60000 ms, so each countdown round lasts one minute.
     */
    private val countDownMillis = 60 * 1000L

    /**
     * 倒计时
     */
    private fun startCountDown() {
        findViewCached<CountDownTimerView>(R.id.downTimeView)!!.setDownTime(countDownMillis)
        findViewCached<CountDownTimerView>(R.id.downTimeView)!!.setDownTimerListener {
            // The finish listener calls startCountDown again, so a started payment keeps the
            // dialog open through any number of rounds.
            if (payStarted) {
                startCountDown()
            } else {
                closeAndNotify()
            }
        }
        findViewCached<CountDownTimerView>(R.id.downTimeView)!!.startDownTimer()
    }

    override fun initViews() {
        //窗口全屏
        val lp = window.attributes
        // MATCH_PARENT for both sides makes the dialog-styled window cover the whole screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp

        //设置列表
        intent.getSerializableExtra("param_vip_model")?.let {
            // Only a VipGoodsModel extra builds the list, wrapped as a one-item list; any other or
            // missing extra leaves the list and the button text unset.
            if (it is VipGoodsModel) {
                setupVipList(mutableListOf(it))
            }
        }

        setupProtocolText()

        //开始倒计时
        startCountDown()

        // Any change of payment method counts as started, which stops the countdown from
        // auto-closing the dialog.
        findViewCached<CustomRadioGroup>(R.id.rgPayWay)!!.setOnCheckedChangeListener { group, checkedId ->
          payStarted = true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_buy_exit_retention_dialog
    }

    override fun getPageType(): Int {
        return PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type
    }

    override fun createPageView(): View {
        TODO("Not yet implemented")
    }

    override fun getPageView(): View {
        return findViewCached<ConstraintLayout>(R.id.topBar)!!
    }

    /**
     * 点击会员
     */
    fun vipBtnClick(view: View) {
        // A missing selection passes an empty price, which startPay rejects with a load-failure
        // message.
        if (view == findViewCached<QMUIAlphaTextView>(R.id.openVip)) {
            startPay(selectedGoods?.zPrice ?: "")
        } else if (view == findViewCached<ImageView>(R.id.ivClose)) {
            //关闭
            onClose()
        }
    }

    override fun onClose() {
        closeAndNotify()
    }

    private fun closeAndNotify() {
        // Cancelling first keeps the timer listener from firing again after the activity finishes;
        // the event code 10001 is for EventBus subscribers.
        findViewCached<CountDownTimerView>(R.id.downTimeView)!!.cancelDownTimer()
        EventBus.getDefault().post(EventBusBean(10001))
        finish()
    }

    override fun finish() {
        super.finish()
        // The custom exit animation is applied after super.finish(), so it covers every close
        // path.
        overridePendingTransition(R.anim.dialog_close_slide_in_bottom, R.anim.dialog_close_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.dialog_close_fade_in, R.anim.dialog_close_slide_in_bottom)
    }

    /**
     * 发起购买，需要判断支付方式
     */
    fun startPay(price: String?, goods: VipGoodsModel? = selectedGoods) {
        // The guards run in order: fast click, already VIP, no pay method, empty price; each one
        // returns early, and all but the first show a message.
        if (ClickUtils.isFastClick()) {
            return
        }
        if (UserManager.getInstance().isVip()) {
            showMessageTip("您已经是会员了")
            return
        }
        if (!findViewCached<RadioButton>(R.id.rbAlipay)!!.isChecked
            && !findViewCached<RadioButton>(R.id.rbWechat)!!.isChecked
        ) {
            showMessageTip("请选择支付方式")
            return
        }
        if (price.isNullOrEmpty()) {
            showMessage("会员数据加载失败")
            return
        }
        // Set before paying, so the countdown restarts rather than closing the dialog while
        // payment is in progress.
        payStarted = true
        // The selected state of buyNow records agreement; the first argument is true for WeChat
        // and false for Alipay, one of which the guard above requires to be checked.
        if (findViewCached<TextView>(R.id.buyNow)!!.isSelected) {
            doPay(
                findViewCached<RadioButton>(R.id.rbWechat)!!.isChecked,
                goods,
                1
            )
        } else {
            BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                override fun doBuy() {
                    // Accepting in the tip dialog marks the agreement as selected, so later
                    // attempts skip the dialog.
                    findViewCached<TextView>(R.id.buyNow)!!.isSelected = true
                    doPay(
                        findViewCached<RadioButton>(R.id.rbWechat)!!.isChecked,
                        goods,
                        1
                    )
                }
            })
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setupVipList(list: List<VipGoodsModel>) {
        findViewCached<RecyclerView>(R.id.rvVipConfig)!!.layoutManager =
            LinearLayoutManager(mContext)
        val mAdapter = VipBuyExitRetentionAdapter()
        findViewCached<RecyclerView>(R.id.rvVipConfig)!!.adapter = mAdapter
        mAdapter.setList(list)
        // A tap selects that row and copies its goods into selectedGoods, which startPay reads by
        // default.
        mAdapter.setOnItemClickListener { _, _, position ->
            // 单选逻辑
            mAdapter.setSelectedPosition(position)   // 标记当前选中
            // 记录选中商品并同步文字
            selectedGoods = mAdapter.getItem(position)
            findViewCached<QMUIAlphaTextView>(R.id.openVip)!!.text =
                "立即${selectedGoods?.zPrice}元购买${selectedGoods?.accName}"
        }
        //默认选中第一个并同步文字
        selectedGoods = mAdapter.getItem(0)
        findViewCached<QMUIAlphaTextView>(R.id.openVip)!!.text =
            "立即${selectedGoods?.zPrice}元购买${selectedGoods?.accName}"
    }

    private fun setupProtocolText() {
        val utils = SpanUtils()
        // Tapping the leading text toggles buyNow's selected state, which startPay reads as
        // agreement.
        utils.append("我已阅读并同意").setClickSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    findViewCached<TextView>(R.id.buyNow)!!.isSelected =
                        !findViewCached<TextView>(R.id.buyNow)!!.isSelected
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.setColor(ContextCompat.getColor(mContext, R.color.theme_color))
                }
            }
        ).append(
            "《购买协议》"
        ).setForegroundColor(ContextCompat.getColor(mContext, R.color.white)).setClickSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.setColor(ContextCompat.getColor(mContext, R.color.white))
                    // The agreement link is drawn white and without an underline.
                    ds.setUnderlineText(false)
                }

                override fun onClick(widget: View) {
                    // 跳转到购买协议界面
                    PrivacyActivity.launcher.launch(mContext, 2)
                }
            }
        )
        findViewCached<TextView>(R.id.buyNow)!!.setText(utils.create())
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
        // highlight hides the tap background.
        findViewCached<TextView>(R.id.buyNow)!!.movementMethod = LinkMovementMethod.getInstance()
        findViewCached<TextView>(R.id.buyNow)!!.highlightColor = Color.TRANSPARENT
    }

    // 按id缓存查找到的View，找不到时返回null且不缓存
    private fun <T : View> findViewCached(id: Int): T? {
        // getOrPut is inline, so the `return null` inside the lambda returns from findViewCached
        // itself, before anything is stored, and a later call looks the view up again.
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) { findViewById<T>(id) ?: return null } as T
    }

    /**
     * This is empty, so the goods come only from the intent extra read in initViews.
     */
    override fun requestVipGoods(openScene: Int) {
    }

}
