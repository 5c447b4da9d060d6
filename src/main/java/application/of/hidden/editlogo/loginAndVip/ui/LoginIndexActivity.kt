/*
 * Wires the login screen's buttons to the login and register flows of LoginBaseActivity, after
 * initViews has run. The agreement mark is a plain view whose selected state flips on each tap,
 * and it is checked before any account request. start and launch both open this screen with an
 * isBuy extra; start always passes false.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.PrivacyActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * The login screen: account login and register, WeChat and Huawei sign-in, behind the agreement
 * mark. isBuy: a user who is not VIP goes on to the VIP centre.
 */
class LoginIndexActivity : LoginBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) = launch(context, false)

        fun launch(context: Context, isBuy: Boolean) =
            context.startActivity(Intent(context, LoginIndexActivity::class.java).putExtra("isBuy", isBuy))
    }

    override fun getLayoutId() = R.layout.activity_login_index

    override fun getTopBarLayout(): QMUITopBarLayout = findViewById(R.id.topBar)

    override fun onLoginSuccess() {}

    override fun init() {
        initViews()
        val mark = findViewById<View>(R.id.empty_image)
        mark.setOnClickListener { mark.isSelected = !mark.isSelected }
        findViewById<View>(R.id.tvAgreement).setOnClickListener { PrivacyActivity.launch(this, 1) }
        findViewById<View>(R.id.tvPrivacy).setOnClickListener { PrivacyActivity.launch(this, 0) }
        findViewById<View>(R.id.btnLogin).setOnClickListener { loginWithAccount(false) }
        findViewById<View>(R.id.btnRegister).setOnClickListener { loginWithAccount(true) }
        findViewById<View>(R.id.wx_login_btn).setOnClickListener { loginWithWechat() }
        findViewById<View>(R.id.huawei_login_btn).setOnClickListener { loginWithHuawei() }
    }

    private fun loginWithAccount(register: Boolean) {
        val name = findViewById<EditText>(R.id.etAccount).text.toString().trim()
        val pass = findViewById<EditText>(R.id.etPassword).text.toString()
        // Checks run in order: the agreement mark first, then empty fields. A user who has not
        // ticked the mark sees the agreement message even when both fields are empty. The name is
        // trimmed but the password is not, so a password made only of spaces passes the empty
        // check.
        when {
            !findViewById<View>(R.id.empty_image).isSelected -> showMessage(getTopBarLayout(), "请阅读并同意隐私政策和用户协议")
            name.isEmpty() || pass.isEmpty() -> showMessage(getTopBarLayout(), "请输入账号和密码")
            register -> {
                showLoading("正在注册")
                // Registration passes the typed account name as both of the first two arguments.
                doRegister(name, name, pass, "1")
            }
            else -> {
                showLoading("正在登录")
                doLogin(name, pass, "1")
            }
        }
    }
}
