/*
 * Drives the login page's form against the local AppServer. open builds the page with the isBuy
 * extra. submit fills in the account and password, sets the agreement mark if asked, and taps
 * either the register button or the login button. Requests answer on other threads, so each test
 * uses await until the page finishes or shows a message. The signed-in user is kept in
 * UserManager, so tests log out between submissions, and they add System.nanoTime to names so that
 * each run uses new accounts.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.await;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import application.of.hidden.editlogo.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LoginIndexActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startDefault();
    }

    private LoginIndexActivity open(boolean isBuy) {
        return Robolectric.buildActivity(LoginIndexActivity.class, new Intent().putExtra("isBuy", isBuy)).setup().get();
    }

    /** Types the account, sets the agreement mark if asked, and taps the button. */
    private LoginIndexActivity submit(LoginIndexActivity page, String name, String pass, boolean agree, int button) {
        ((EditText) page.findViewById(R.id.etAccount)).setText(name);
        ((EditText) page.findViewById(R.id.etPassword)).setText(pass);
        // Without this tap the page sends nothing, as withoutTheAgreementMarkNothingIsSent shows.
        if (agree) page.findViewById(R.id.empty_image).performClick();
        page.findViewById(button).performClick();
        return page;
    }


    @Test
    public void registerThenLoginKeepTheUser() {
        // The nanoTime suffix makes the name new to the server, so the register button creates an
        // account rather than logging in to an existing one.
        String name = "reg" + System.nanoTime();
        LoginIndexActivity page = submit(open(false), name, "secret", true, R.id.btnRegister);
        await(page::isFinishing);
        assertEquals(name, UserManager.getInstance().getUser().username);
        // After logout no user is saved, so the second username check can only pass if the login
        // itself saved the user.
        UserManager.getInstance().logout();
        page = submit(open(false), name, "secret", true, R.id.btnLogin);
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(name, UserManager.getInstance().getUser().username);
    }

    @Test
    public void withoutTheAgreementMarkNothingIsSent() {
        LoginIndexActivity page = submit(open(false), "someone", "secret", false, R.id.btnLogin);
        await(() -> shows(page.getWindow().getDecorView(), "请阅读并同意隐私政策和用户协议"));
        // The mark is still unset, so the WeChat button also saves no user.
        page.findViewById(R.id.wx_login_btn).performClick();
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        String name = "pw" + System.nanoTime();
        // This first pass only creates the account. The logout that follows lets the null check
        // below show that the wrong password saved nobody.
        await(submit(open(false), name, "secret", true, R.id.btnRegister)::isFinishing);
        UserManager.getInstance().logout();
        // registering a taken name logs in with the password given
        LoginIndexActivity page = submit(open(false), name, "wrong", true, R.id.btnRegister);
        await(() -> shows(page.getWindow().getDecorView(), "wrong user name or password"));
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void aBuyerWhoIsNotVipGoesOnToTheVipCentre() {
        // With isBuy true, a new account that is not VIP must finish the page and start the VIP
        // centre.
        LoginIndexActivity page = submit(open(true), "buy" + System.nanoTime(), "secret", true, R.id.btnRegister);
        await(page::isFinishing);
        assertEquals(VipCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatAndHuaweiSignInFailHere() {
        LoginIndexActivity page = open(false);
        page.findViewById(R.id.empty_image).performClick();
        page.findViewById(R.id.wx_login_btn).performClick();
        await(() -> shows(page.getWindow().getDecorView(), "登录失败"));
        // Here WeChat sign-in fails with a message. The activity that Huawei sign-in starts is
        // answered with RESULT_CANCELED and an empty intent, and the page reports that as a
        // failure with code 2002.
        page.loginWithHuawei();
        Intent signIn = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        await(() -> shows(page.getWindow().getDecorView(), "华为账号登录失败\n错误码：2002"));
    }
}
