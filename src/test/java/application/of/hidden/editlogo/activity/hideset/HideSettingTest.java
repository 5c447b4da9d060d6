/*
 * Drives HideSettingActivity against SpHelper preferences and the local server replacement. One
 * test sets switches and the open way, then opens a second instance to see them read back. The
 * other two compare a non-VIP, who gets a membership prompt and an ad, with a VIP, who gets stored
 * settings and the screens directly. loginVip registers, marks VIP and logs in with blocking
 * RxHttp calls, then stores the user in UserManager. It must therefore run before the activity is
 * built.
 */
package application.of.hidden.editlogo.activity.hideset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.GuideIconActivity;
import application.of.hidden.editlogo.loginAndVip.model.UserModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rxhttp.wrapper.param.RxHttp;
import server.AppServer;
import unnamed.SpHelper;
import unnamed.UserManager;

/** The hidden settings: switches and the way in saved and shown again, the password row, the VIP gate. */
@RunWith(RobolectricTestRunner.class)
public class HideSettingTest {
    @Test
    public void settingsAreSavedAndShownOnReopen() {
        Activity first = Robolectric.setupActivity(HideSettingActivity.class);
        // Opening the screen with nothing stored writes APP as the default open way.
        assertEquals("APP", SpHelper.get("Open_Hide_Set_Way"));
        // On a fresh start the password row is shown and the guide-password row is hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.setPassLayout).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.guidePassLayout).getVisibility());
        ((CompoundButton) first.findViewById(R.id.kfSwitch)).setChecked(true);
        ((CompoundButton) first.findViewById(R.id.passSwitch)).setChecked(true);
        // The two switches above are set before this click. Picking the APK radio stores APK at
        // once.
        first.findViewById(R.id.apkRadio).performClick();
        assertEquals("APK", SpHelper.get("Open_Hide_Set_Way"));

        // A second instance reads the same SpHelper store, so all three choices come back checked.
        Activity again = Robolectric.setupActivity(HideSettingActivity.class);
        assertTrue(((CompoundButton) again.findViewById(R.id.kfSwitch)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.passSwitch)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.apkRadio)).isChecked());
    }

    @Test
    public void vipItemsPromptANonVip() throws InterruptedException {
        Activity settings = Robolectric.setupActivity(HideSettingActivity.class);
        ((CompoundButton) settings.findViewById(R.id.wanfaSwitch)).setChecked(true);
        // As a non-VIP, checking the switch stores nothing under SWITCH_WANFA_TAG; a dialog
        // appears instead.
        assertNull(SpHelper.get("SWITCH_WANFA_TAG"));
        // The dialog's 开通会员 button, found by its text, leads to VipCenterActivity.
        assertTrue(PasswordTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通会员"));
        assertEquals("application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setPassLayout).performClick();   // the ad instead of the screen
        assertNull(shadowOf(settings).getNextStartedActivity());
        // the ad also asks the server for the VIP state: let its answer land within this test
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(20);
        // The loop above waits up to 250 × 20 ms, 5 s, while the looper stays idle; this idle then
        // runs the answer that arrived.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vipItemsOpenForAVip() {
        // The VIP is logged in before the activity is built, so the screen starts with the VIP
        // state.
        loginVip("hide-setting-vip");
        Activity settings = Robolectric.setupActivity(HideSettingActivity.class);
        ((CompoundButton) settings.findViewById(R.id.setSwitch)).setChecked(true);
        // As a VIP, the switch change is stored as true.
        assertEquals(true, SpHelper.get("SWITCH_SET_TAG"));
        settings.findViewById(R.id.setPassLayout).performClick();
        assertEquals(SetPassActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The guide-icon row also opens its screen directly for a VIP.
        settings.findViewById(R.id.guideIconLayout).performClick();
        assertEquals(GuideIconActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Registers the user on the server replacement, marks it VIP there (test-only call) and logs in. */
    public static void loginVip(String name) {
        // startDefault declares IOException. Wrapping it unchecked lets other tests call loginVip
        // without a throws clause.
        AppServer server;
        try {
            server = AppServer.startDefault();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        RxHttp.postForm("api/doRegisterOnNew").add("username", name).add("pwd", "pw").asString().blockingFirst();
        // The expiry is 30 days ahead: 30 × 86,400,000 ms = 2,592,000,000 ms, computed as a long
        // because of the L suffix.
        server.markVip(name, System.currentTimeMillis() + 30 * 86_400_000L);
        String body = RxHttp.postForm("api/doLoginOnNew").add("username", name).add("pwd", "pw").asString().blockingFirst();
        // The login body is parsed twice: first as a JsonObject to pick out obj, then obj into the
        // UserModel saved as the current user.
        UserManager.getInstance().saveUser(new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("obj"), UserModel.class));
    }
}
