/*
 * Decides which features a user may use and holds server-side switch values. fetchSwitchConfig
 * stores the server's switch data in switchData, and the getters read it with fallbacks until it
 * arrives. canUseFunc compares a per-feature count, kept in the FuncSwitchConfig preferences, with
 * a limit of 1 or 3 chosen by isVipRequired. checkUserVip reconciles the server's VIP flag with
 * the local login and opens at most one dialog at a time through vipDialogShowing. All network
 * replies are handled on the main thread.
 */
package application.of.hidden.editlogo.util

import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.dialog.VipExpireDialog
import application.of.hidden.editlogo.entity.SwitchSetData
import application.of.hidden.editlogo.entity.SwitchSetModel
import application.of.hidden.editlogo.entity.event.EventBusBean
import application.of.hidden.editlogo.loginAndVip.model.ApiModel
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity
import com.blankj.utilcode.util.ActivityUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp
import unnamed.AppConfig
import unnamed.PrefsHelper
import unnamed.UserManager

/**
 * 功能管理类
 */
object FuncSwitchUtils {

    /**
     * Stays null until a 200 reply arrives. A non-200 reply leaves the previous value in place, so
     * the getters fall back to their defaults until the first success.
     */
    private var switchData: SwitchSetData? = null

    /**
     * Only users who are not logged in are counted. Each call adds one to a counter keyed by the
     * feature name, so a funName of X is stored under FuncUseCountX.
     */
    fun recordFuncUse(funName: String) {
        if (UserManager.getInstance().isLogin) return
        val pl = createConfigPrefs()
        val max = if (isVipRequired()) 1 else 3
        val prefsName = "FuncUseCount$funName"
        val curCount = pl.getInt(prefsName, 0)
        pl.putInt(prefsName, curCount + 1)
    }

    /**
     * Logged-in users always pass, and others pass while their count is below the limit. With
     * if_need_vip true the limit is 1: a count of 0 passes, and after one recordFuncUse the count
     * of 1 fails. With it false, three uses pass. The VIP check started first replies
     * asynchronously, so it cannot change this call's result.
     */
    @JvmStatic
    fun canUseFunc(funName: String): Boolean {
        checkUserVip()
        if (UserManager.getInstance().isLogin) return true
        val count = createConfigPrefs().getInt("FuncUseCount$funName", 0)
        val max = if (isVipRequired()) 1 else 3
        return count < max
    }

    @JvmStatic
    fun fetchSwitchConfig() {
        RxHttp.postForm("api/switch/getSwitchValueByParam")
            .add("appid", AppConfig.APP_ID)
            .add("channel", App.getInstance().getString(R.string.channel_id))
            .add("versionCode", 274)
            .add("userId", UserManager.getInstance().userId)
            .add("packageName", "application.of.hidden.editlogo")
            .asClass(SwitchSetModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onSwitchConfigFetched(it) }
    }

    private fun onSwitchConfigFetched(model: SwitchSetModel) {
        if (model.code == 200) {
            switchData = model.data
        }
    }

    @JvmStatic
    fun checkUserVip() {
        RxHttp.postForm("api/userIsVip")
            .add("appid", AppConfig.APP_ID)
            .add("userId", UserManager.getInstance().userId)
            .asClass(ApiModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onUserVipChecked(it) }
    }

    /**
     * A 200 reply acts only on a mismatch. A logged-in user whom the server reports as isVip 0 is
     * logged out and told the membership has lapsed. A logged-out user reported as isVip 1 is
     * saved locally and offered a refresh. A code of -1 logs the user out without a dialog.
     */
    private fun onUserVipChecked(model: ApiModel) {
        if (model.code == 200) {
            val user = model.obj
            if (UserManager.getInstance().isLogin && user.isVip == 0) {
                UserManager.getInstance().logout()
                showVipExpireDialog()
            } else if (!UserManager.getInstance().isLogin && user.isVip == 1) {
                UserManager.getInstance().saveUser(user)
                showVipResultTipsDialog()
            }
        } else if (model.code == -1) {
            UserManager.getInstance().logout()
        }
    }

    // keeps a second VIP dialog from opening while one is shown
    private var vipDialogShowing = false

    private fun showVipExpireDialog() {
        if (!vipDialogShowing) {
            vipDialogShowing = true
            val act = ActivityUtils.getTopActivity()
            VipExpireDialog(
                act,
                R.drawable.bg_radius_card,
                "您的会员已失效，请重新开通",
                "开通会员"
            ) { _, dialog ->
                vipDialogShowing = false
                // The flag is cleared only when the button is pressed, so until then no other VIP
                // dialog from this object can open.
                VipCenterActivity.start(act)
            }.show()
        }
    }

    private fun showVipResultTipsDialog() {
        if (!vipDialogShowing) {
            vipDialogShowing = true
            val act = ActivityUtils.getTopActivity()
            VipExpireDialog(
                act,
                R.drawable.bg_radius_card,
                act.getString(R.string.text_vip_result_tips),
                "刷新结果"
            ) { _, dialog ->
                vipDialogShowing = false
                dialog.dismiss()
                // The event code 99998 is posted for listeners once the user has already been
                // saved.
                EventBus.getDefault().post(EventBusBean(99998))
            }.show()
        }
    }

    /**
     * The pay getters return 1, or an empty referer, when switchData or the field itself is null.
     */
    fun getPayMethod() = switchData?.payMethod ?: 1

    fun getPayReferer() = switchData?.payReferer ?: ""

    fun getWxPayMethod() = switchData?.wxPayMethod ?: 1

    /**
     * A new helper is made on every call, but each one opens the same FuncSwitchConfig preference
     * file, so counts carry over between calls.
     */
    private fun createConfigPrefs(): PrefsHelper =
        PrefsHelper(App.getInstance(), "FuncSwitchConfig")

    /**
     * Both flags default to false, so before a successful fetch isShowMotivateAd reports false and
     * canUseFunc uses the limit of 3.
     */
    fun isShowMotivateAd() = switchData?.is_show_motivate_ad ?: false

    fun isVipRequired() = switchData?.if_need_vip ?: false

}
