/*
 * Handles account sign-in for the screens that extend this class. It supports username and
 * password login and registration against the app's backend, plus WeChat and Huawei account login,
 * and both third-party paths end by registering the account's openid through doRegister.
 * Subclasses supply the top bar and an onLoginSuccess hook, and must call initViews early because
 * it registers both activity-result launchers and reads the isBuy extra. A successful backend
 * response saves the returned user with the MD5-hashed password, may open the VIP center, then
 * returns RESULT_OK and finishes. Failures appear as messages anchored to the top bar.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.loginAndVip.model.ApiModel
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatLoginModel
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatUserInfo

import com.blankj.utilcode.util.EncryptUtils
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import application.of.hidden.editlogo.R

import rxhttp.wrapper.param.RxHttp

import unnamed.AppConfig
import unnamed.ChannelUtils
import unnamed.DeviceUtils
import unnamed.UserManager
import unnamed.ClickThrottle as ViewClickTime
import unnamed.WechatLoginHelper

@SuppressLint("SetTextI18n")
abstract class LoginBaseActivity : BaseActivity() {

    /**
     * True when the launching intent asked for login as part of a purchase. It is read once in
     * initViews and, after a successful backend response, sends non-VIP users to the VIP center;
     * only this class can change it.
     */
    var isBuy: Boolean = false
        private set
    /**
     * Relaunches Huawei's interactive sign-in when silent sign-in fails. It is assigned only in
     * initViews, so calling loginWithHuawei before initViews would hit an uninitialized lateinit.
     */
    private lateinit var huaweiLoginLauncher: ActivityResultLauncher<Intent>
    /**
     * Public so subclasses can start other login screens; a RESULT_OK from any of them closes this
     * screen with RESULT_OK as well.
     */
    lateinit var otherLoginLauncher: ActivityResultLauncher<Intent>

    override fun isImmersive(): Boolean {
        return true
    }

    abstract fun getTopBarLayout(): QMUITopBarLayout
    abstract fun onLoginSuccess()

    /**
     * Must run while the activity is being created, because registerForActivityResult has to be
     * called before the activity reaches STARTED and both launchers are assigned only here.
     */
    fun initViews() {
        // The back button closes the screen, and ClickThrottle ignores taps that come within 200
        // ms of the last accepted one.
        getTopBarLayout().addLeftBackImageButton().setOnClickListener(ClickThrottle(200) {
            finish()
        })
        getTopBarLayout().setBackgroundAlpha(0)
        // Falls back to the current value, false, when the extra is absent.
        isBuy = intent.getBooleanExtra("isBuy", isBuy)

        // 满足条件时才显示华为登录
        val vg = findViewById<View>(R.id.huawei_login_btn)
        // The Huawei button is shown only when both the device and the distribution channel are
        // Huawei; otherwise it takes no layout space.
        vg.visibility = if (DeviceUtils.isHuawei() && ChannelUtils.isHuaweiChannel()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 华为账号登录结果返回
        huaweiLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.data == null) {
                // With no data there is nothing to parse, so the result is dropped without a
                // message.
                return@registerForActivityResult
            }
            val task: Task<AuthAccount> =
                AccountAuthManager.parseAuthResultFromIntent(result.data)
            if (task.isSuccessful()) {
                // 登录成功，处理华为账号数据
                val account: AuthAccount = task.getResult()
                loginWithHuaweiAccount(account)
            } else {
                // 登录失败
                val e = task.getException() as ApiException
                // AppConfig.getErrorMessage turns the HMS status code into readable text for the
                // failure message.
                val statusCode = e.statusCode
                showMessage(
                    getTopBarLayout(),
                    "华为账号登录失败\n${AppConfig.getErrorMessage(statusCode)}"
                )
            }
        }

        // 微信登录配置,如果没有提供APPID时隐藏此项
        if ("YOUR_WECHAT_APP_ID".isEmpty()) {
            findViewById<View>(R.id.wx_login_btn).visibility = View.GONE
        } else {
            // The app id is registered with the WeChat SDK here, before loginWithWechat later
            // initialises WechatLoginHelper.
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID")
        }

        // 其他登录方式成功后关闭此页面
        otherLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }


    /**
     * loginType tags the account kind, and both callbacks hide a loading indicator the caller is
     * expected to have shown. Third-party flows reach doLogin only through doRegister, with type 2
     * for WeChat and 4 for Huawei.
     */
    fun doLogin(name: String, pass: String, loginType: String) {
        // Only the MD5 hex digest is sent, and the same digest is stored as the saved user's
        // password.
        val pwd = EncryptUtils.encryptMD5ToString(pass)
        RxHttp.postForm("api/doLoginOnNew")
            .add("appid", AppConfig.APP_ID)
            .add("username", name)
            .add("pwd", pwd)
            .add("loginType", loginType)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(ApiModel::class.java).to(RxLife.toMain(this))
            .subscribe(
                { model: ApiModel ->
                    hideLoading()
                    if (model.code == 200) {
                        // onLoginSuccess runs before saveUser, so a subclass reading UserManager
                        // inside it still sees the previous user state.
                        onLoginSuccess()
                        val toast: Toast =
                            Toast.makeText(this@LoginBaseActivity, "登录成功", Toast.LENGTH_SHORT)
                        toast.show()
                        UserManager.getInstance().saveUser(model.obj.apply {
                            this.password = pwd
                        })
                        // When login was started for a purchase and the user is not VIP, the VIP
                        // center opens, and this screen still finishes afterwards.
                        if (isBuy) {
                            if (!UserManager.getInstance().isVip()) {
                                // 没有购买
                                VipCenterActivity.start(mContext)
                            }
                        }
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        // An error code with no message falls back to a generic network-error
                        // text.
                        if (TextUtils.isEmpty(model.msg)) {
                            showMessage(getTopBarLayout(), "网络异常，请重试！")
                        } else {
                            showMessage(getTopBarLayout(), model.msg)
                        }
                    }
                }
            ) { throwable: Throwable? ->
                hideLoading()
                showMessage(getTopBarLayout(), "登录失败")
            }
    }

    /**
     * Sends the same fields as doLogin plus nickName, and on code 200 it saves the user and
     * finishes exactly as doLogin does.
     */
    fun doRegister(nickName: String, username: String, pass: String, loginType: String) {
        val pwd = EncryptUtils.encryptMD5ToString(pass)
        RxHttp.postForm("api/doRegisterOnNew").add("appid", AppConfig.APP_ID).add("username", username)
            .add("pwd", pwd).add("loginType", loginType)
            .add("nickName", nickName).add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ model: ApiModel ->
                if (model.code == 200) {
                    hideLoading()
                    onLoginSuccess()
                    val toast: Toast =
                        Toast.makeText(this@LoginBaseActivity, "登录成功", Toast.LENGTH_SHORT)
                    toast.show()
                    UserManager.getInstance().saveUser(model.obj.apply {
                        this.password = pwd
                    })
                    if (isBuy) {
                        if (!UserManager.getInstance().isVip()) {
                            // 没有购买
                            VipCenterActivity.start(mContext)
                        }
                    }
                    setResult(RESULT_OK)
                    finish()
                } else if (model.code == 1) {
                    // Code 1 falls through to doLogin with the same plain password and loginType.
                    // The loading indicator stays up until doLogin's callbacks hide it.
                    doLogin(username, pass, loginType)
                } else {
                    hideLoading()
                    if (TextUtils.isEmpty(model.msg)) {
                        showMessage(getTopBarLayout(), "网络异常，请重试！")
                    } else {
                        showMessage(getTopBarLayout(), model.msg)
                    }
                }
            }) { throwable: Throwable? ->
                hideLoading()
                showMessage(getTopBarLayout(), "网络异常，请重试！")
            }
    }

    fun loginWithWechat() {
        // The selected state of empty_image gates both WeChat and Huawei login; when it is
        // unselected, the prompt to accept the privacy policy and user agreement is shown instead.
        if (findViewById<ImageView>(R.id.empty_image).isSelected) {
            WechatLoginHelper.init(this, "YOUR_WECHAT_APP_ID")
            val instance = WechatLoginHelper.getInstance()
            // Only onSuccess continues the chain: its code is exchanged for a token, then for user
            // info, then passed to doRegister.
            instance.login(object : WechatLoginHelper.Callback {
                override fun onFailure() {
                    showMessage(this@LoginBaseActivity.getTopBarLayout(), "登录失败")
                }

                override fun onCancel() {
                    showMessage(this@LoginBaseActivity.getTopBarLayout(), "用户取消")
                }

                override fun onSuccess(code: String) {
                    requestWechatAccessToken(code)
                }
            })
        } else {
            showMessage(getTopBarLayout(), "请阅读并同意隐私政策和用户协议")
        }
    }

    /**
     * The loading indicator shown here stays up across the token, user-info and backend requests,
     * and every failure branch along that chain hides it.
     */
    private fun requestWechatAccessToken(code: String?) {
        showLoading("正在登录")
        val url = String.format(
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&" +
                    "grant_type=authorization_code",
            "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code
        )
        // On success the openid and token go to fetchWechatUserInfo; any transport or parse error
        // ends the flow with a retry message.
        RxHttp.get(url)
            .asClass(WechatLoginModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { model: WechatLoginModel ->
                    fetchWechatUserInfo(model.openid, model.access_token)
                }
            ) { th: Throwable ->
                hideLoading()
                showMessage(getTopBarLayout(), "登录失败，请重试")
            }
    }

    fun fetchWechatUserInfo(openId: String, accessToken: String?) {
        val url = String.format(
            "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN",
            accessToken, openId
        )
        RxHttp.get(url)
            .asClass(WechatUserInfo::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { wechatUserInfo: WechatUserInfo ->
                    if (TextUtils.isEmpty(wechatUserInfo.errcode)) {
                        // An empty errcode counts as success. The openid serves as both username
                        // and password with loginType 2, so nickname N with openid X registers as
                        // username X and password MD5 of X.
                        doRegister(wechatUserInfo.nickname, wechatUserInfo.openid, wechatUserInfo.openid, "2")
                    } else {
                        hideLoading()
                        showMessage(getTopBarLayout(), "登录失败，请重试")
                    }
                }
            ) { th: Throwable ->
                hideLoading()
                showMessage(getTopBarLayout(), "登录失败，请重试")
            }
    }

    fun loginWithHuawei() {
        if (findViewById<ImageView>(R.id.empty_image).isSelected) {
            val manager = AccountAuthManager.getService(
                this,
                AccountAuthParamsHelper(
                    AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
                ).createParams()
            )
            // Silent sign-in reuses an existing authorization without showing any UI, and success
            // goes straight to loginWithHuaweiAccount.
            val task: Task<AuthAccount> = manager.silentSignIn()
            task.addOnSuccessListener(
                OnSuccessListener<AuthAccount> { account: AuthAccount ->
                    loginWithHuaweiAccount(account)
                }
            )
            task.addOnFailureListener { e: Exception ->
                // 登录失败
                if (e is ApiException) {
                    // An ApiException from silent sign-in falls back to the interactive sign-in
                    // intent. Its result arrives in the huaweiLoginLauncher callback set up in
                    // initViews.
                    val intent: Intent = manager.signInIntent
                    intent.putExtra("intent.extra.isfullscreen", true)
                    // 需要用户手动再次登录
                    huaweiLoginLauncher.launch(intent)
                } else {
                    // 其他错误直接提示
                    showMessage(getTopBarLayout(), "华为账号登录失败")
                }
            }
        } else {
            showMessage(getTopBarLayout(), "请阅读并同意隐私政策和用户协议")
        }
    }

    fun loginWithHuaweiAccount(account: AuthAccount) {
        // Loading is shown here because both the silent and the interactive Huawei paths reach
        // doRegister through this method. openId is used as both username and password, with
        // loginType 4.
        showLoading("正在登录")
        val name: String = account.displayName
        doRegister(name, account.openId, account.openId, "4")
    }

    /**
     * Drops clicks that arrive within interval milliseconds of the last accepted click on the same
     * view, keeping the per-view timestamp through ViewClickTime.
     */
    private class ClickThrottle(private val interval: Long, private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val lastClickTime = ViewClickTime.getLastClickTime(v)
            // With interval 200 and a last click at 1000, a click at 1150 is ignored (150 is not
            // over 200) while one at 1250 runs. Checkable views always pass, so their toggles are
            // never swallowed.
            if (now - lastClickTime > interval || v is Checkable) {
                // The timestamp changes only for accepted clicks, so a burst of rapid taps does
                // not keep extending the window.
                ViewClickTime.setLastClickTime(v, now)
                action()
            }
        }
    }
}
