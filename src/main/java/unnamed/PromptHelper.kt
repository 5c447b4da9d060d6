package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus

/**
 * The ads over the ad SDK (none for a VIP, none once the server closed them): a banner into a page's container
 * and a full-screen ad whose close posts AdCloseEvent; and the prompt to open the VIP for a member-only function.
 */
class PromptHelper private constructor() {
    private var activity: Activity? = null

    fun with(activity: Activity) = apply { this.activity = activity }

    /** A banner for the activity given to with(). */
    fun show(parent: ViewGroup) {
        val activity = activity ?: return
        if (!adsAllowed()) return
        val slot = AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId())
            .setExpressViewAcceptedSize(ScreenUtils.getExpressWidth(activity), 0f).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {}
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                val ad = ads.firstOrNull() ?: return
                ad.render()
                parent.removeAllViews()
                parent.addView(ad.expressAdView)
            }
        })
    }

    /** Shows a full-screen ad; AdCloseEvent follows when it closes, or at once when no ad can be shown. */
    fun showAd(activity: Activity) {
        if (!adsAllowed()) return closed()
        val slot = AdSlot.Builder().setCodeId(AdConfig.getDialogCodeId()).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) = closed()
            override fun onFullScreenVideoCached() {}
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {}
                    override fun onAdVideoBarClick() {}
                    override fun onAdClose() = closed()
                    override fun onVideoComplete() {}
                    override fun onSkippedVideo() {}
                })
                ad.showFullScreenVideoAd(activity)
            }
        })
    }

    /** The function is for VIPs: offers the VIP centre. */
    fun showVipPrompt(context: Context) {
        QMUIDialog.MessageDialogBuilder(context).setTitle("提示").setMessage("该功能为会员专享，开通会员后即可使用")
            .addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction("开通会员") { dialog, _ ->
                dialog.dismiss()
                VipCenterActivity.start(context)
            }.show()
    }

    fun showPrompt(context: Context) = showVipPrompt(context)

    fun show(activity: Activity) = showVipPrompt(activity)

    private fun adsAllowed() = AdSdkManager.isSdkReady() && !AdConfig.skipAd && !UserManager.getInstance().isVip

    private fun closed() = EventBus.getDefault().post(AdCloseEvent())

    companion object {
        private val instance = PromptHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
