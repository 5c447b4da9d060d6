/*
 * Checks how FuncSwitchUtils limits function use and how it checks VIP status, with requests made
 * synchronous for the whole class. A guest's uses are recorded per function key and compared with
 * a limit that the server's switch data can tighten. A user whose VIP has lapsed is logged out and
 * shown a dialog that leads to VipCenterActivity. The switch data is swapped through the switches
 * helper and then put back, so later steps see the settings the server served before.
 */
package application.of.hidden.editlogo.util;

import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.await;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.dialogShows;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.signIn;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.switches;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.synchronousRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.AboutUsActivity;
import application.of.hidden.editlogo.entity.SwitchSetData;
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import server.AppServer;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class FuncSwitchUtilsTest {
    /**
     * Despite the method name, this only makes requests synchronous through the helper, so
     * canUseFunc and checkUserVip get server replies on the calling thread. The hooks are RxJava
     * plugins, which asyncRequests clears after the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        synchronousRequests();
    }

    /**
     * RxJavaPlugins.reset drops every hook that was installed, so later test classes run their
     * requests asynchronously again.
     */
    @AfterClass
    public static void asyncRequests() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aGuestMayUseAFunctionThreeTimesOrOnceWhenTheSwitchRequiresVip() throws Exception {
        // A guest gets three uses of key "a". The check after the loop fails once three uses are
        // recorded.
        for (int i = 0; i < 3; i++) {
            assertTrue(FuncSwitchUtils.canUseFunc("a"));
            FuncSwitchUtils.INSTANCE.recordFuncUse("a");
        }
        assertFalse(FuncSwitchUtils.canUseFunc("a"));
        SwitchSetData vipRequired = new SwitchSetData();
        vipRequired.setIf_need_vip(true);
        // switches returns the data it replaced, kept here so it can be restored below.
        SwitchSetData served = switches(vipRequired);
        // With if_need_vip set, a fresh key "b" gets a single use: the check passes before one
        // recorded use and fails after it.
        assertTrue(FuncSwitchUtils.canUseFunc("b"));
        FuncSwitchUtils.INSTANCE.recordFuncUse("b");
        assertFalse(FuncSwitchUtils.canUseFunc("b"));
        switches(served);
        // Signing in lifts the limit, so "a" is allowed again even though it was used three times
        // as a guest.
        signIn("use" + System.nanoTime());
        assertTrue(FuncSwitchUtils.canUseFunc("a"));
    }

    @Test
    public void aUserNoLongerVipIsLoggedOutAndOfferedTheVipCentre() throws Exception {
        String name = "exp" + System.nanoTime();
        signIn(name);
        // markVip with a time one day ahead (86 400 000 ms) makes the user VIP on the server.
        // refreshUserInfo then pulls that status into UserManager, and the test waits for it.
        AppServer.startDefault().markVip(name, System.currentTimeMillis() + 86_400_000L);
        // An activity is opened first, so the dialog has a host and the activity it starts can be
        // read from this shadow.
        Activity top = Robolectric.setupActivity(AboutUsActivity.class);
        FuncSwitchUtils.checkUserVip();
        UserManager.getInstance().refreshUserInfo();
        await(() -> UserManager.getInstance().isVip());
        // A time of 0 ends the membership on the server. The next checkUserVip must notice the
        // change.
        AppServer.startDefault().markVip(name, 0);
        FuncSwitchUtils.checkUserVip();
        await(() -> dialogShows("您的会员已失效，请重新开通"));
        // The lapse logs the user out before the dialog is answered.
        assertFalse(UserManager.getInstance().isLogin());
        // tvPositive on the dialog must start VipCenterActivity from the top activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }
}
