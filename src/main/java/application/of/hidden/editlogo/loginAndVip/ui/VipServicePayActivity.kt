/*
 * Shows a bottom-sheet style purchase screen for one priced service passed in through the intent.
 * The user picks WeChat or Alipay and must accept the purchase terms before payment starts. WeChat
 * native payment creates a server order, hands the returned parameters to WechatPayTools, and
 * checks trade_state with a second request. Every other case opens H5PayActivity with an order URL
 * through mTurnH5Pay; when that page returns RESULT_OK, queryOrderStatus polls the order every two
 * seconds, sharing orderNo, retryCount and canQuery with launchPayment. A paid order, or either
 * button of the give-up dialog, posts EventBusBean(99997) and closes the screen.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.PrivacyActivity
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.dialog.BuyProtocolTipDialog
import application.of.hidden.editlogo.dialog.CommonTipsDialog
import application.of.hidden.editlogo.dialog.ProgressLoadingDialog
import application.of.hidden.editlogo.entity.event.EventBusBean
import application.of.hidden.editlogo.loginAndVip.model.OrderStatusModel
import application.of.hidden.editlogo.loginAndVip.model.ServerPriceConfigModel
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatAppPayResp
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatOrderStatusResp
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatPayTools
import application.of.hidden.editlogo.loginAndVip.wechatpay.OnRequestListener
import application.of.hidden.editlogo.util.FuncSwitchUtils

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.GsonUtil

import unnamed.AppConfig
import unnamed.ClickUtils
import unnamed.UserManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetTextI18n")
class VipServicePayActivity : BaseActivity() {
    /**
     * Holds the most recently shown loading dialog so dismissLoading can close it; showLoading
     * overwrites it on each call.
     */
    private var loadingDialog: ProgressLoadingDialog? = null
    /**
     * The service read from the "key_date" extra. Its price gates both init and submitBuy, and its
     * id is sent as appServerConfigId in both payment paths.
     */
    private var serverPriceConfig: ServerPriceConfigModel? = null
    override fun getLayoutResId() = R.layout.activity_vip_server_pay
    override fun createContentView(): View {
        TODO("Not yet implemented")
    }

    /**
     * The slide-down exit animation is applied after super.finish so it replaces the default close
     * transition; onCreate sets the matching slide-up entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_no_anim,R.anim.slide_bottom_out)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_bottom_in,R.anim.slide_no_anim)
    }

    override fun init() {
        // registerForActivityResult has to run before the activity reaches STARTED, so the
        // launcher is created here rather than in launchPayment. Only RESULT_OK from the H5 page
        // starts polling; any other result code leaves the screen as it is.
        mTurnH5Pay = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showLoading("正在查询支付结果")
                queryOrderStatus()
            }
        }
        // -1 is MATCH_PARENT, so the window fills the screen in both directions whatever the
        // theme's own sizing.
        window.attributes=window.attributes.apply {
            this.width=-1
            this.height=-1
        }
        serverPriceConfig=intent.getSerializableExtra("key_date") as ServerPriceConfigModel?
        if (serverPriceConfig?.price.isNullOrEmpty()){
            Toast.makeText(this,"价格获取失败",Toast.LENGTH_SHORT).show()
            return
        }

        findViewById<TextView>(R.id.tvVipDesc).text = serverPriceConfig?.serverName?:"支付"
        // Builds the price as "¥" at 14dp followed by the value, for example "29.9", at the view's
        // own size; "-" is shown if the price is null.
        val span= SpanUtils()
            .append("¥").setFontSize(14,true)
            .append(serverPriceConfig?.price?:"-")
        findViewById<TextView>(R.id.tvPayPrice).text = span.create()
        // WeChat is preselected here, and updatePayMethodViews then overrides the selection when
        // the switch allows only one method.
        findViewById<ImageView>(R.id.ivWechat).isSelected=true

        updatePayMethodViews(findViewById<LinearLayout>(R.id.viewWechat),findViewById<LinearLayout>(R.id.viewAlipay),
        findViewById<ImageView>(R.id.ivWechat),findViewById<ImageView>(R.id.ivAlipay))
        setupAgreementText()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

    }

    /**
     * Matches the clicked view by identity against the two method rows and the open button; any
     * other view is ignored. The two icons' isSelected flags are the only record of the chosen
     * method, and submitBuy and launchPayment read them later.
     */
    fun vipBtnClick(view: View){
        if (view == findViewById<LinearLayout>(R.id.viewWechat)) {
            findViewById<ImageView>(R.id.ivWechat).isSelected=true
            findViewById<ImageView>(R.id.ivAlipay).isSelected=false
        } else if (view == findViewById<LinearLayout>(R.id.viewAlipay)) {
            findViewById<ImageView>(R.id.ivWechat).isSelected=false
            findViewById<ImageView>(R.id.ivAlipay).isSelected=true
        } else if (view == findViewById<TextView>(R.id.openVip)) {
            submitBuy()
        }
    }

    /**
     * 设置协议文本的可点击部分，包括高亮和点击事件。
     * 此方法使用 SpanUtils 来定制协议文本中的可点击部分。
     */
    private fun setupAgreementText() {
        // The isSelected state of buyNow doubles as the "terms accepted" flag that submitBuy
        // checks, so the first span toggles that flag rather than opening anything.
        val d = SpanUtils()
            .append("我已阅读并同意").setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 点击事件处理：切换 "buyNow" 按钮的选中状态
                    findViewById<TextView>(R.id.buyNow).isSelected =  !findViewById<TextView>(R.id.buyNow).run { isSelected }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 设置颜色
                    ds.color = ContextCompat.getColor(mContext, R.color.blue)
                }
            })
            .append("《购买协议》").setForegroundColor(ContextCompat.getColor(mContext, R.color.black))
            .setClickSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(mContext, R.color.black)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    // 打开购买协议页面
                    PrivacyActivity.launch(mContext, 2)
                }
            }).create()

        // 设置文本视图的数据和属性
        findViewById<TextView>(R.id.buyNow).text = d
        // LinkMovementMethod routes touches to the ClickableSpans; without it neither span reacts.
        findViewById<TextView>(R.id.buyNow).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.buyNow).highlightColor = 0 // 清除点击时的高亮颜色
    }

    /**
     * 根据支付方式开关更新支付方法视图。
     * @param wxPayTypeLi 微信支付视图
     * @param zfbPayTypeLi 支付宝支付视图
     * @param wxPayTypeIv 微信支付图标
     * @param zfbPayTypeIv 支付宝支付图标
     */
    fun updatePayMethodViews(wxPayTypeLi: View, zfbPayTypeLi: View, wxPayTypeIv: View, zfbPayTypeIv: View) {
        // Maps the switch value to visibility: 2 keeps only WeChat, 3 keeps only Alipay, and any
        // other value shows both with WeChat selected. The hidden method is also deselected, so
        // submitBuy cannot pick a method the user cannot see.
        when (FuncSwitchUtils.getPayMethod()) {
            2 -> { // 仅显示微信
                wxPayTypeLi.visibility = View.VISIBLE
                zfbPayTypeLi.visibility = View.GONE
                wxPayTypeIv.isSelected = true
                zfbPayTypeIv.isSelected = false
            }
            3 -> { // 仅显示支付宝
                wxPayTypeLi.visibility = View.GONE
                zfbPayTypeLi.visibility = View.VISIBLE
                wxPayTypeIv.isSelected = false
                zfbPayTypeIv.isSelected = true
            }
            else -> { // 默认同时显示微信和支付宝
                wxPayTypeLi.visibility = View.VISIBLE
                zfbPayTypeLi.visibility = View.VISIBLE
                wxPayTypeIv.isSelected = true
                zfbPayTypeIv.isSelected = false
            }
        }
    }

    /**
     * 显示加载对话框。
     * @param msg 加载对话框中显示的消息，默认为 "请稍后..."。
     * @param silent 传给加载对话框的开关，默认为 false。
     */
    fun showLoading(msg: String = "请稍后...",silent: Boolean=false) {
        // 初始化 loadingDialog 并显示加载对话框
        loadingDialog = ProgressLoadingDialog(mContext, msg,silent).apply {
            show() // 显示加载对话框
        }
    }
    /**
     * 提交购买请求。
     * 检查支付方法的选择和协议的同意，然后启动支付。
     */
    private fun submitBuy() {
        // The checks run in order: fast repeat taps are dropped, then a method must be selected,
        // then a price must exist, and only then is agreement considered. If the terms are not yet
        // accepted, the dialog's doBuy marks them accepted and pays in one step, so the user is
        // not asked again.
        if (ClickUtils.isFastClick()) return

        // 检查支付方法选择和协议同意状态
        when {
            !findViewById<ImageView>(R.id.ivAlipay).isSelected && !findViewById<ImageView>(R.id.ivWechat).isSelected -> Toast.makeText(this,
                "请选择支付方式",Toast.LENGTH_SHORT).show()

            serverPriceConfig?.price.isNullOrEmpty() -> Toast.makeText(this,
                "数据加载失败",Toast.LENGTH_SHORT).show()

            findViewById<TextView>(R.id.buyNow).isSelected -> launchPayment(findViewById<ImageView>(R.id.ivWechat).isSelected)

            else -> BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                override fun doBuy() {
                    findViewById<TextView>(R.id.buyNow).isSelected = true
                    launchPayment(findViewById<ImageView>(R.id.ivWechat).isSelected)
                }
            })
        }
    }

    /**
     * canQuery is cleared once the retry dialog appears, so delayed retries stop querying.
     * launchPayment sets it back to true and gives retryCount a fresh budget of 3.
     */
    private var canQuery = true
    private var retryCount = 3

    /**
     * Stays empty until the first payment is launched; queryOrderStatus returns at once while it
     * is empty.
     */
    private var orderNo = "" // 初始化订单号


    /**
     * 根据是否选择微信支付来启动支付流程。
     * @param isWxPay 是否选择微信支付
     */
    private fun launchPayment(isWxPay: Boolean) {
        // In the order number, the middle part (Math.random() * 9 + 1) * 1000 always falls in
        // 1000..9999. For example, at millis 123456 with random 0.5, (0.5*9+1)*1000 = 5500, giving
        // "123456_5500_" followed by the alipay_appid string.
        val payType = if (isWxPay) "wxpay" else "alipay"
        // 生成订单号
        orderNo = System.currentTimeMillis().toString() + "_" + ((Math.random() * 9 + 1) * 1000).toInt() + "_" + getString(R.string.alipay_appid)


        // 构建请求参数
        val title = "${getString(R.string.text_service_name)}-${getString(R.string.app_name)}"
        val body ="${getString(R.string.text_service_name)}-${getString(R.string.app_name)}-v2.7.4"
        val user = UserManager.getInstance().user

        // Only WeChat with getWxPayMethod() == 2 takes the native app-pay route, which returns
        // early. Alipay and every other WeChat mode fall through to the H5 page.
        if (isWxPay && FuncSwitchUtils.getWxPayMethod() == 2) /*(微信APP支付)*/ {
            showLoading("支付请求中...")
            RxHttp.postForm("wxPayOnConfig/createServerOrder")
                .add("code", orderNo)
                .add("name", title)
                .add("remark", body)
                .add("appid", AppConfig.appId)
                .add("username", user.username)
                .add("userid", user.id)
                .add("appServerConfigId", serverPriceConfig?.id.toString())
                .asClass(WechatAppPayResp::class.java)
                .to(RxLife.toMain(this))
                .subscribe(
                    { response ->
                        if (response.code == 200 && response.data != null) {
                            dismissLoading()
                            // The order's data object is serialised back to JSON and passed whole
                            // to WechatPayTools, with its appId passed separately. The listener's
                            // code decides the outcome, and only 0 leads to server verification.
                            WechatPayTools.doWXPay(mContext,response.data.appId,GsonUtil.toJson(response.data), object : OnRequestListener{
                                override fun onCallback(code: Int, message: String?) {
                                    when (code) {
                                        0 -> {
                                            dismissLoading()
                                            showLoading()
                                            // 查询微信支付订单状态
                                            RxHttp.postForm("wxPayOnConfig/queryOrderStatus")
                                                .add("appid", AppConfig.appId)
                                                .add("orderCode", orderNo)
                                                .asClass(WechatOrderStatusResp::class.java)
                                                .to(RxLife.toMain(this@VipServicePayActivity))
                                                .subscribe({ response ->
                                                    if (response.code == 200 && response.data != null) {
                                                        dismissLoading()
                                                        // Here success depends on WeChat's trade_state
                                                        // string rather than on the orderApi status used by
                                                        // the H5 path, but both paths end with the same
                                                        // event post and finish.
                                                        if (response.data.trade_state == "SUCCESS"){
                                                            EventBus.getDefault().post(EventBusBean(99997))
                                                            finish()
                                                        }else{
                                                            ToastUtils.showShort("验证失败，请联系客服")
                                                        }
                                                    } else {
                                                        dismissLoading()
                                                        ToastUtils.showShort("验证失败，请联系客服")
                                                    }
                                                }) {
                                                    dismissLoading()
                                                    ToastUtils.showShort("验证失败，请联系客服")
                                                }
                                        }
                                        1 -> {
                                            dismissLoading()
                                            ToastUtils.showShort("未安装微信或微信版本过低")
                                        }
                                        2 -> {
                                            dismissLoading()
                                            ToastUtils.showShort("参数错误")
                                        }
                                        3 -> {
                                            dismissLoading()
                                            ToastUtils.showShort("支付失败")
                                        }
                                        4 -> {
                                            dismissLoading()
                                            ToastUtils.showShort("支付取消")
                                        }
                                        else -> {
                                            dismissLoading()
                                            ToastUtils.showShort("支付其他原因失败")
                                        }
                                    }
                                }
                            })
                        } else {
                            dismissLoading()
                            // A 200 reply with null data and a non-200 reply get different
                            // messages. For the latter, the server's msg is appended after a colon
                            // when present, otherwise "！".
                            when(response.code){
                                200-> ToastUtils.showShort("数据为空")
                                else->ToastUtils.showShort("请求失败${if (response.msg.isNullOrEmpty()) {
                                    "！"
                                } else {
                                    "："+response.msg
                                }}")
                            }
                        }
                    }) { _ ->
                    dismissLoading()
                    ToastUtils.showShort("请求失败！！！")
                }
            return
        }

        // 通过 H5 页面创建订单
        val orderUrl = getString(R.string.server_url) + "m/wxPayOnConfig/serverOrderViewNewOnLoading?" +
                "code=" + orderNo + "&" +
                "name=" + title +"&"+
                "remark=" + body +"&"+
                "appid=" + AppConfig.appId +"&"+
                "username=" + user.username +"&"+
                "userid=" + user.id +"&"+
                "appServerConfigId=" + serverPriceConfig?.id +"&"+
                "type=" + payType

        // 启动支付并处理结果
        mTurnH5Pay.launch( H5PayActivity.newIntent(mContext, orderUrl, payType) )
        // These resets run right after launch returns, before the H5 page reports back, so each
        // payment attempt starts polling with three tries.
        canQuery = true
        retryCount = 3
    }


    // 结果处理 (支付)
    lateinit var mTurnH5Pay: ActivityResultLauncher<Intent>


    /**
     * Guards run in a fixed order. A missing order number or switched-off polling just hides the
     * loading state, and an exhausted budget shows the retry dialog instead of querying.
     */
    private fun queryOrderStatus() {
        if (orderNo.isEmpty()) {
            hideLoading()
            return
        }
        if (!canQuery) {
            hideLoading()
            return
        }

        if (retryCount <= 0) {
            hideLoading()
            showRetryTips()
            return
        }

        // Trace: polling starts with retryCount 3. Each failed or unpaid reply calls
        // retryOrderStatus, which drops the count to 2, then 1, then 0, so after three requests
        // the next call shows showRetryTips. A data value of 2 zeroes the budget, tells
        // H5PayActivity to stop querying and calls finishWithSuccess. An unpaid reply is retried
        // only while H5PayActivity.isNeedQuery() is true.
        RxHttp.postForm("orderApi/getOrderStatus")
            .add("orderNo", orderNo)
            .add("appId", AppConfig.appId)
            .add("userId", UserManager.getInstance().userId)
            .asClass(OrderStatusModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { response ->

                    if (response.code == 200) {
                        if (response.data == 2){
                            retryCount = 0
                            H5PayActivity.setNeedQuery(false)
                            finishWithSuccess()
                        } else if(H5PayActivity.isNeedQuery()) {
                            retryOrderStatus()
                        }
                    }
                },{ _ -> retryOrderStatus()})
    }

    /**
     * Clearing canQuery first makes any retry still waiting on its delay return without querying
     * while the dialog is up. Both buttons close the screen the same way, through
     * finishWithSuccess.
     */
    private fun showRetryTips(){
        canQuery = false

        val content = getString(R.string.text_vip_result_tips1)
        CommonTipsDialog
            .showDialog(mContext, "温馨提示", content, "稍后查看",
                rightText = "刷新结果",
                rightTextColor = R.color.white,
                listener = object : CommonTipsDialog.TipListener {

                    override fun doLeftEvent(dialog: CommonTipsDialog) {
                        finishWithSuccess()
                    }

                    override fun doRightEvent(dialog: CommonTipsDialog) {
                        finishWithSuccess()
                    }
                },
                rightBgRes = R.drawable.dialog_bg_primary
            )
    }

    /**
     * Closes the loading state, posts EventBusBean(99997) on the default bus and finishes the
     * activity. It is shared by the H5 success path and both retry-dialog buttons.
     */
    fun finishWithSuccess() {
        dismissLoading()
        EventBus.getDefault().post(EventBusBean(99997))
        finish()
    }
    /**
     * When no dialog has been shown, the dismiss call is skipped, but hideLoading still runs.
     */
    fun dismissLoading() {
        // 检查并关闭加载对话框
        loadingDialog?.dismiss()
        hideLoading()
    }

    /**
     * The two-second wait runs on Dispatchers.IO so the main thread is not blocked. The counter
     * change and the next query switch back to Main because queryOrderStatus drives the loading
     * state and dialogs. lifecycleScope cancels a pending retry if the activity is destroyed.
     */
    fun retryOrderStatus() {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000) // 延迟2秒
            withContext(Dispatchers.Main){
                retryCount--
                queryOrderStatus()
            }
        }
    }

    companion object
}
