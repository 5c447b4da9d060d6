/*
 * Runs the shared purchase flow behind the VIP pages: it loads the price list from a cache or the
 * server, picks a default product, works out coupon prices and countdowns, and starts payment
 * through the native WeChat SDK or an H5 payment page. Every payment attempt gets a fresh
 * orderCode. Success is judged by refreshing user info and then handling the UserEvent that
 * arrives on the main thread, comparing the user's order code with orderCode. When the result is
 * unclear, the order status is polled up to retryCount times, gated by checkOrderEnabled.
 * Subclasses supply the views, the page type and the goods request, and they react through the
 * open hooks.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.ad.AdActivity
import application.of.hidden.editlogo.dialog.CommonTipsDialog
import application.of.hidden.editlogo.dialog.ProgressLoadingDialog
import application.of.hidden.editlogo.entity.event.EventBusBean
import application.of.hidden.editlogo.loginAndVip.model.CouponModel
import application.of.hidden.editlogo.loginAndVip.model.OrderStatusModel
import application.of.hidden.editlogo.loginAndVip.model.UserEvent
import application.of.hidden.editlogo.loginAndVip.model.VipConfigModel
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel
import application.of.hidden.editlogo.loginAndVip.wechatpay.OnRequestListener
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatAppPayResp
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatOrderStatusResp
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatPayTools
import application.of.hidden.editlogo.util.FuncSwitchUtils

import unnamed.AppConfig
import unnamed.MathUtils
import unnamed.PrefsHelper
import unnamed.UserManager
import unnamed.VipConfigCache
import unnamed.VipFlags

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.ThreadMode

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.GsonUtil

abstract class BasePayActivity : AdActivity() {

    /**
     * Preferences store named "sp_name_constant", created in init; saveStartTime and the activity
     * branch of getRemainderTime need init to have run first.
     */
    lateinit var mSpUtils: PrefsHelper
    /**
     * Registered in init and launched by openH5Pay; a RESULT_OK return triggers a user-info
     * refresh, and the resulting UserEvent decides the outcome.
     */
    private lateinit var mTurnH5Pay: ActivityResultLauncher<Intent>

    /**
     * Chosen in applyVipConfig; getSelectedPrice finds it in the list by accName, not by object
     * identity.
     */
    var selectedGoods: VipGoodsModel? = null
    /**
     * Cleared before each refill, whether the data comes from the cached config or the server
     * response.
     */
    val mVipConfigList: ArrayList<VipGoodsModel> = ArrayList()

    /**
     * Set only on dialog pages; a later showLoadingDialog replaces the reference.
     */
    private var progressDialog: ProgressLoadingDialog? = null
    /**
     * doPay considers a coupon only while this is true.
     */
    var isCouponEnabled = false
    /**
     * Read from preferences once in init; saveStartTime writes the preference but does not update
     * this field.
     */
    var activityStartTime: Long = 0
        private set
    private var wechatAppPay: Int = 0
    private var aliAppPay: Int = 0
    /**
     * Remaining order-status polls: openH5Pay resets it to 3, retryOrderStatus decrements it
     * before each query, and a paid status sets it to 0.
     */
    private var retryCount = 3
    private var payType = "wxpay"
    /**
     * queryOrderStatus stops while this is false; showResultTipsDialog clears it and openH5Pay
     * sets it again.
     */
    private var checkOrderEnabled = true

    /**
     * Empty until a payment starts, and queryOrderStatus returns at once while it is empty;
     * doUserEvent1 checks it against the user's order code to link a refresh to this attempt.
     */
    private var orderCode = ""
    /**
     * Written from the WeChat order check; "SUCCESS" with a still non-VIP user makes doUserEvent1
     * show the contact-support toast.
     */
    var tradeState = ""

    companion object {
        /**
         * Tag checked in doEvent for a user-info result.
         */
        const val ACTION_REQUEST_USER_INFO: Int = 99998
        private const val KEY_ACTIVITY_START_TIME = "key_activity_start_time"
        /**
         * doPay needs an available coupon's couponStartTime to be at least this value.
         */
        private const val ONE_SECOND: Long = 1000
    }

    /**
     * getPageType returns one of these type values; types 3 and 5 count as dialog pages, which
     * changes how loading and messages are shown.
     */
    enum class PageTypeEnum(val type: Int) {
        PAGE_TYPE_VIP(2),
        PAGE_TYPE_DIALOG_VIP(3),
        PAGE_TYPE_SAVE(4),
        PAGE_TYPE_DIALOG_RETENTION_VIP(5)
    }

    /**
     * Preferences are created before activityStartTime is read, and the launcher is registered
     * before openH5Pay can use it.
     */
    override fun init() {
        initAd()
        mSpUtils = PrefsHelper(mContext, "sp_name_constant")
        activityStartTime = mSpUtils.getLong(KEY_ACTIVITY_START_TIME, 0L)

        initViews()
        mTurnH5Pay = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                refreshUserInfo(true)
            }
        }

        val vipConfigModel = VipConfigCache.getConfig()
        when {
            // A dialog VIP page reuses a cached config that has goods and skips the network; when
            // the cache is null or empty, no branch matches and nothing loads here.
            getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type && vipConfigModel != null && !vipConfigModel.obj.isNullOrEmpty() -> {
                mVipConfigList.clear()
                mVipConfigList.addAll(vipConfigModel.obj)
                applyVipConfig(vipConfigModel)
            }
            // The retention dialog fetches no price config and asks the subclass for goods
            // directly.
            getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type -> requestVipGoods(10002)
            // PAGE_TYPE_SAVE matches no branch, so it loads nothing in init.
            getPageType() == PageTypeEnum.PAGE_TYPE_VIP.type -> getVipPriceConfig()
        }
    }

    abstract fun initViews()
    abstract fun getPageView(): View
    /**
     * In the shown code it is always called with 10002: after a config is applied and for the
     * retention dialog.
     */
    abstract fun requestVipGoods(authType: Int)
    open fun onGoodsReady() {}
    open fun onConfigFailed(authType: Int) {}
    open fun onLoadFailed(authType: Int) {}
    open fun onOrderPaid() {}
    abstract fun getPageType(): Int
    open fun getSelectedCoupon(): CouponModel? = null
    open fun onTimeUp() {} // 倒计时结束回调

    fun isDialogPage(): Boolean {
        return getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type
                || getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type
    }

    /**
     * 检测支付方式, 针对列表布局
     */
    fun bindPayViews(
        viewPayWechat: View,
        viewPayAlipay: View,
        viewWechatSel: View,
        viewAlipaySel: View
    ) {
        // 2 shows only WeChat and 3 shows only Alipay; any other value shows both, with WeChat
        // preselected.
        when (FuncSwitchUtils.getPayMethod()) {
            2 -> {
                viewPayWechat.visibility = View.VISIBLE
                viewPayAlipay.visibility = View.GONE
                viewWechatSel.isSelected = true
                viewAlipaySel.isSelected = false
            }
            3 -> {
                viewPayWechat.visibility = View.GONE
                viewPayAlipay.visibility = View.VISIBLE
                viewWechatSel.isSelected = false
                viewAlipaySel.isSelected = true
            }
            else -> {
                viewPayWechat.visibility = View.VISIBLE
                viewPayAlipay.visibility = View.VISIBLE
                viewWechatSel.isSelected = true
                viewAlipaySel.isSelected = false
            }
        }
    }

    /**
     * 检测支付方式, 针对 RadioButton
     */
    fun bindPayRadios(viewPayWechat: RadioButton, viewPayAlipay: RadioButton) {
        // Same mapping as bindPayViews, but it sets the checked state on the radio buttons.
        when (FuncSwitchUtils.getPayMethod()) {
            2 -> {
                viewPayWechat.visibility = View.VISIBLE
                viewPayAlipay.visibility = View.GONE
                viewPayWechat.isChecked = true
            }
            3 -> {
                viewPayWechat.visibility = View.GONE
                viewPayAlipay.visibility = View.VISIBLE
                viewPayAlipay.isChecked = true
            }
            else -> {
                viewPayWechat.visibility = View.VISIBLE
                viewPayAlipay.visibility = View.VISIBLE
                viewPayWechat.isChecked = true
            }
        }
    }

    fun saveStartTime(spKey: String) {
        mSpUtils.putLong(spKey, System.currentTimeMillis())
    }

    /**
     * @return 有可用的优惠券 [CouponModel]
     */
    open fun getAvailableCoupon(): CouponModel? {
        return null
    }

    /**
     * Takes originPrice minus the selected coupon's price (0 without a coupon) via
     * MathUtils.subtract at scale 2. An empty input returns ""; a parse failure or a negative
     * result returns originPrice. Example: "5" with a coupon of "10" gives a negative value, so
     * "5" is returned.
     */
    fun getDiscountPrice(originPrice: String): String {
        if (TextUtils.isEmpty(originPrice)) return ""

        val couponEntity = getSelectedCoupon()
        val couponPrice = couponEntity?.price ?: "0"

        var discountPrice: String? = originPrice
        try {
            discountPrice = MathUtils.subtract(originPrice.toDouble(), couponPrice.toDouble(), 2)
        } catch (e: Exception) {
            discountPrice = originPrice
        }
        return if (!discountPrice.isNullOrEmpty() && !(discountPrice.toDouble() < 0.0)) discountPrice else originPrice
    }

    /** 当前选中商品在列表中的价格，没有匹配时返回 "0" */
    fun getSelectedPrice(): String {
        // Matches on accName, so this returns the list entry's price even if selectedGoods is a
        // different object with the same name.
        for (i in 0 until mVipConfigList.size) {
            val model = mVipConfigList[i]
            if (TextUtils.equals(selectedGoods?.accName, model.accName)) {
                return model.productPrice
            }
        }
        return "0"
    }

    fun getPriceSpan(price: String): SpannableStringBuilder {
        val span = SpanUtils()
        // The currency sign is 14dp (the true flag means dp), and the price uses the default size.
        span.append("¥").setFontSize(14, true).append(price)
        return span.create()
    }

    /**
     * @param remainderTime 倒计时时长
     * @param textType 为 1 时以活动开始时间计算，否则以优惠券开始时间计算
     * @return 返回距离结束还有多久
     */
    fun getRemainderTime(
        remainderTime: Long,
        textType: Int,
        couponStartTime: Long = getSelectedCoupon()?.couponStartTime ?: 0L
    ): Long {
        // textType 1 counts from the activity start time, any other value from the coupon start
        // time.
        val startTime = if (textType == 1) {
            activityStartTime
        } else {
            couponStartTime
        }
        val now = System.currentTimeMillis()
        val diff = now - startTime
        // Example: remainderTime 600000 with a start 200000 ms ago gives 400000. Once the elapsed
        // time reaches remainderTime, the full remainderTime is returned and the expiry side
        // effect below runs.
        if (diff < remainderTime) {
            return remainderTime - diff
        } else {
            if (textType == 1) {
                // Stores now as the new activity start in preferences, restarting the countdown
                // the next time init reads it.
                saveStartTime(KEY_ACTIVITY_START_TIME)
            } else {
                onTimeUp()
            }
        }
        return remainderTime
    }

    fun generateOrderCode(): String {
        // Math.random() is in [0,1), so this is an int from 1000 to 9999, placed between the
        // timestamp and the app name.
        val suijishu = ((Math.random() * 9 + 1) * 1000).toInt()
        return "${System.currentTimeMillis()}_${suijishu}_${getString(R.string.app_name_pro)}"
    }

    /**
     * Dialog pages use their own ProgressLoadingDialog; other pages use the AdActivity loading,
     * cancelable or not.
     */
    fun showLoadingDialog(message: String? = "请稍后...", cancelAble: Boolean = false) {
        if (isDialogPage()) {
            val dialog = ProgressLoadingDialog(mContext, message, cancelAble)
            progressDialog = dialog
            dialog.show()
        } else if (cancelAble) {
            showCancelableLoading(message)
        } else {
            showLoading(message)
        }
    }

    /**
     * Dialog pages get a toast; full pages get a snackbar on getPageView().
     */
    fun showMessage(msg: String) {
        if (isDialogPage()) {
            ToastUtils.showShort(msg)
        } else {
            showSnack(getPageView(), msg)
        }
    }

    fun showMessageTip(msg: String) {
        if (isDialogPage()) {
            ToastUtils.showLong(msg)
        } else {
            showSnackLong(getPageView(), msg)
        }
    }

    /**
     * Closes both kinds of loading, so callers need not know which one showLoadingDialog used.
     */
    private fun dismissLoadingDialog() {
        progressDialog?.dismiss()
        hideAdLoading()
    }

    private var priceKey = AppConfig.APP_ID
    fun getVipPriceConfig(showLoading: Boolean = true) {
        if (showLoading) {
            // Dismissing first keeps a retry from the reload dialog from stacking loaders.
            dismissLoadingDialog()
            showLoadingDialog()
        }

        RxHttp.postForm("api/queryVipPriceByKey")
            .add("key", priceKey)
            .add("userId", UserManager.getInstance().getUserId())
            .add("isNewOld", 1)
            .add("bullet", "welcome_page")
            .asClass(VipConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { value -> handleVipConfig(value) },
                { error -> handleVipConfigError(error) }
            )
    }

    private fun handleVipConfig(value: VipConfigModel) {
        // Any code other than 200 shows the reload dialog and reports 10002 to onConfigFailed.
        if (value.getCode() == 200) { // 成功
            applyVipConfig(value)
        } else {
            showReloadDialog()
            onConfigFailed(10002)
        }
        dismissLoadingDialog()
    }

    private fun handleVipConfigError(th: Throwable) {
        dismissLoadingDialog()
        showReloadDialog()
        onLoadFailed(10002)
    }

    private fun applyVipConfig(value: VipConfigModel) {
        // Caching here lets a later dialog VIP page skip the request in init.
        VipConfigCache.saveConfig(value)
        wechatAppPay = value.getIsWechatAppPay()
        aliAppPay = value.getIsAliAppPay()
        mVipConfigList.clear()
        mVipConfigList.addAll(value.getObj())

        if (mVipConfigList.isEmpty()) {
            showReloadDialog()
        } else {
            // The loop does not break, so the last item with isSelect 1 wins; an earlier
            // selectedGoods is kept when no item is flagged.
            mVipConfigList.forEachIndexed { index, model ->
                if (model.getIsSelect() == 1) {
                    selectedGoods = mVipConfigList.get(index)
                }
            }
            // 默认选择第一个
            if (selectedGoods == null) {
                selectedGoods = mVipConfigList.get(0)
            }
            // onGoodsReady runs before requestVipGoods, and only when the list has goods.
            onGoodsReady()
            requestVipGoods(10002)
        }
    }

    /**
     * The result arrives later as a UserEvent, handled in doUserEvent1.
     */
    private fun refreshUserInfo(showLoading: Boolean = true) {
        if (showLoading) {
            showLoadingDialog()
        }
        UserManager.getInstance().refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        // Closes the page once a user-info result shows the user is VIP.
        if (event.getTag() == ACTION_REQUEST_USER_INFO && UserManager.getInstance().isVip()) {
            dismissLoadingDialog()
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserEvent1(event: UserEvent) {
        dismissLoadingDialog()
        // The save page only calls onOrderPaid, and it also accepts a positive remaining count in
        // place of VIP.
        if (getPageType() == PageTypeEnum.PAGE_TYPE_SAVE.type) {
            if ((UserManager.getInstance().isVip() || UserManager.getInstance().getRemainingCount() > 0)
                && TextUtils.equals(orderCode, UserManager.getInstance().getOrderCode())
            ) {
                onOrderPaid()
            } else if (!UserManager.getInstance().isVip()
                && TextUtils.equals(orderCode, UserManager.getInstance().getOrderCode())
                && ("SUCCESS" == tradeState)
            ) {
                val toast =
                    Toast.makeText(this, "请稍后重新登录或联系客服", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                showLoadingDialog("正在查询开通结果")
                queryOrderStatus()
            }
        } else if (UserManager.getInstance().isVip() && TextUtils.equals(
                orderCode,
                UserManager.getInstance().getOrderCode()
            )
        ) {
            val toast = Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT)
            toast.show()
            VipFlags.needRefresh = false
            setResult(RESULT_OK)
            finish()
        } else if (!UserManager.getInstance().isVip()
            && TextUtils.equals(orderCode, UserManager.getInstance().getOrderCode())
            && ("SUCCESS" == tradeState)
        ) {
            val toast = Toast.makeText(this, "请稍后重新登录或联系客服", Toast.LENGTH_SHORT)
            toast.show()
        } else {
            showLoadingDialog("正在查询开通结果")
            queryOrderStatus()
        }
    }

    /**
     * Left closes the page; right reloads the config with a loading dialog.
     */
    fun showReloadDialog() {
        CommonTipsDialog.showDialog(
            mContext, content = "会员数据加载失败", rightText = "重试",
            listener = object : CommonTipsDialog.TipListener {
                override fun doLeftEvent(dialog: CommonTipsDialog) {
                    finish()
                }

                override fun doRightEvent(dialog: CommonTipsDialog) {
                    getVipPriceConfig()
                }
            }
        )
    }

    private fun onWechatPayCallBack(payCode: Int): Unit {
        when (payCode) {
            // 0 means the SDK reported success, which is confirmed with the server before user
            // info is refreshed; other codes only show a message.
            0 -> {
                dismissLoadingDialog()
                showLoadingDialog()
                RxHttp.postForm("wxPayOnConfig/queryOrderStatus")
                    .add("appid", AppConfig.APP_ID)
                    .add("orderCode", orderCode)
                    .asClass(WechatOrderStatusResp::class.java)
                    .to(RxLife.toMain(this))
                    .subscribe(
                        { value -> handleCheckWechatOrderStatus(value) },
                        { error -> handleCheckWechatOrderStatusError(error) }
                    )
            }
            1 -> {
                dismissLoadingDialog()
                showMessage("未安装微信或微信版本过低")
            }
            2 -> {
                dismissLoadingDialog()
                showMessage("参数错误")
            }
            3 -> {
                dismissLoadingDialog()
                showMessage("支付失败")
            }
            4 -> {
                dismissLoadingDialog()
                showMessage("支付取消")
            }
            else -> {
                dismissLoadingDialog()
                showMessage("支付其他原因失败")
            }
        }
    }

    private fun handleCheckWechatOrderStatus(value: WechatOrderStatusResp) {
        if (value.code == 200 && value.data != null) {
            dismissLoadingDialog()
            // Stored before the check so doUserEvent1 can tell "paid but not yet VIP" apart from
            // an unknown state.
            tradeState = value.data!!.trade_state
            if (value.data!!.trade_state == "SUCCESS") {
                showLoadingDialog()
                // Leads to a UserEvent, which doUserEvent1 handles.
                UserManager.getInstance().refreshUserInfo()
            } else {
                showMessage("验证失败，请联系客服")
            }
        } else {
            dismissLoadingDialog()
            showMessage("验证失败，请联系客服")
        }
    }

    private fun handleCheckWechatOrderStatusError(value: Throwable) {
        dismissLoadingDialog()
        showMessage("验证失败，请联系客服")
    }

    fun openWXPay(selectedGoods: VipGoodsModel?, coupon: CouponModel?, priceType: Int) {
        val userInfo = UserManager.getInstance().getUser()

        val name = "${selectedGoods?.accName}-${getString(R.string.app_name)}"
        val remark = "${name}-v274"

        showLoadingDialog("支付请求中...")
        // Set before the request so later UserEvent checks compare against this attempt; with no
        // coupon, -1 is sent.
        orderCode = generateOrderCode()
        RxHttp.postForm("wxPayOnConfig/createOrder")
            .add("code", orderCode)
            .add("name", name)
            .add("remark", remark)
            .add("appid", AppConfig.APP_ID)
            .add("username", userInfo.username)
            .add("userid", userInfo.id)
            .add("priceType", priceType)
            .add("vipPriceId", selectedGoods?.id)
            .add("bsVipRetentionId", coupon?.couponId ?: -1L)
            .add("type", "wxpay")
            .asClass(WechatAppPayResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { value -> handleWechatOrderCode(value) },
                { error -> handleWechatOrderCodeError(error) }
            )
    }

    private fun handleWechatOrderCode(value: WechatAppPayResp) {
        if (value.code == 200 && value.data != null) {
            val body = value.data
            dismissLoadingDialog()
            // The server's data is serialized back to JSON and handed to WechatPayTools with its
            // appId; the SDK state then goes to onWechatPayCallBack.
            WechatPayTools.doWXPay(
                mContext, body!!.appId, GsonUtil.toJson(body),
                object : OnRequestListener {
                    override fun onCallback(state: Int, data: String?) {
                        onWechatPayCallBack(state)
                    }
                })
        } else {
            dismissLoadingDialog()
            if (value.code == 200) {
                showMessage("数据为空")
            } else {
                // Shows the server msg after a colon when there is one, otherwise an exclamation
                // mark.
                showMessage("请求失败" + (if (TextUtils.isEmpty(value.msg)) "！" else "：" + value.msg))
            }
        }
    }

    private fun handleWechatOrderCodeError(value: Throwable) {
        dismissLoadingDialog()
        showMessage("请求失败！！！")
    }

    fun openH5Pay(
        priceType: Int,
        payType: String,
        selectedGoods: VipGoodsModel?,
        coupon: CouponModel?
    ) {
        this.payType = payType
        orderCode = generateOrderCode()
        val userInfo = UserManager.getInstance().getUser()

        val name = "${selectedGoods?.accName}-${getString(R.string.app_name)}"
        val remark = "${name}-v274"

        // Sends the same fields as openWXPay, as a query string joined by plain concatenation.
        val url = getString(R.string.server_url) + "m/wxPayOnConfig/viewNewOnLoading?" +
                "code=${orderCode}&name=${name}&remark=${remark}&appid=${AppConfig.APP_ID}&username=${userInfo.username}" +
                "&userid=${userInfo.id}&priceType=${priceType}&vipPriceId=${selectedGoods?.id}" +
                "&bsVipRetentionId=${coupon?.couponId ?: -1L}&type=${this.payType}"
        mTurnH5Pay.launch(H5PayActivity.newIntent(mContext, url, this.payType))
        // Polling state is reset for this new order, so a limit reached on an earlier order does
        // not block it.
        checkOrderEnabled = true
        retryCount = 3
    }

    fun doPay(isWechat: Boolean, selectedGoods: VipGoodsModel? = this.selectedGoods, priceType: Int = 0) {
        /** 优惠券 */
        val couponEntity = if (isCouponEnabled) {
            if ((getAvailableCoupon()?.couponStartTime ?: 0L) >= ONE_SECOND) {
                getAvailableCoupon()
            } else {
                null
            }
        } else {
            null
        }

        // Native WeChat is used only when isWechat is true and getWxPayMethod() is 2; every other
        // case goes through H5 with "wxpay" or "alipay".
        if (!isWechat || FuncSwitchUtils.getWxPayMethod() != 2) {
            openH5Pay(priceType, if (isWechat) "wxpay" else "alipay", selectedGoods, couponEntity)
        } else {
            openWXPay(selectedGoods, couponEntity, priceType)
        }
    }

    private fun queryOrderStatus() {
        if (orderCode.isEmpty()) {
            dismissLoadingDialog()
            return
        }
        if (!checkOrderEnabled) {
            dismissLoadingDialog();return
        }

        // Starting from 3, queries run at 3, 2 and 1; the next decrement reaches 0, which ends
        // polling with the result dialog.
        if (retryCount <= 0) {
            dismissLoadingDialog()
            showResultTipsDialog()
            return
        }
        RxHttp.postForm("orderApi/getOrderStatus")
            .add("orderNo", orderCode)
            .add("appId", AppConfig.APP_ID)
            .add("userId", UserManager.getInstance().getUserId())
            .asClass(OrderStatusModel::class.java).to(RxLife.toMain(this))
            .subscribe(
                { value -> handleOrderStatus(value) },
                { th -> handleOrderStatusError(th) }
            )
    }

    private fun handleOrderStatus(value: OrderStatusModel) {
        if (value.getCode() == 200) {
            // Data 2 counts as paid: polling stops, H5PayActivity's query flag is cleared, and
            // user info is refreshed without a loader. A non-200 code stops polling without
            // dismissing the loader.
            if (value.getData() == 2) {
                retryCount = 0
                H5PayActivity.setNeedQuery(false)
                refreshUserInfo(false)
            } else {
                // Unpaid statuses are retried only while H5PayActivity still asks for queries.
                if (H5PayActivity.isNeedQuery()) {
                    retryOrderStatus()
                }
            }
        }
    }

    private fun handleOrderStatusError(th: Throwable) {
        // Network errors always retry, no matter what H5PayActivity's flag says.
        retryOrderStatus()
    }

    fun retryOrderStatus() {
        // Waits 2 s off the main thread; lifecycleScope cancels the wait if the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            // The counter and the next query run on the main thread, where the other handlers also
            // touch this state.
            withContext(Dispatchers.Main) {
                retryCount--
                queryOrderStatus()
            }
        }
    }

    private fun showResultTipsDialog() {
        // With polling off, later UserEvents from these refreshes reach queryOrderStatus and
        // return at once.
        this.checkOrderEnabled = false
        val remark = getString(R.string.text_vip_result_tips)

        val listener = object : CommonTipsDialog.TipListener {
            // Left refreshes quietly and closes; right refreshes with a loader, and its UserEvent
            // is handled by doUserEvent1.
            override fun doLeftEvent(dialog: CommonTipsDialog) {
                refreshUserInfo(false)
                finish()
            }

            override fun doRightEvent(dialog: CommonTipsDialog) {
                refreshUserInfo()
            }
        }
        CommonTipsDialog.showDialog(mContext, "温馨提示", remark, "稍后查看",
            rightText = "刷新结果", rightTextColor = R.color.white, listener = listener,
            rightBgRes = R.drawable.bg_btn_red_sel)
    }

}
