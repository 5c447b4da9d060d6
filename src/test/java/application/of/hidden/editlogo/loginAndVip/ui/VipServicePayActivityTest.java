/*
 * Drives the pay screen for a single priced service under Robolectric against the local AppServer.
 * One test signs in, pays for a service, and checks the order URL and the result dialog. The other
 * opens the screen with no service and checks the failure toasts. Both rely on the LoginVipTests
 * helpers for sign-in, the click guard and the hand-off to payment.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.await;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.dialogShows;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.payAndLeave;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.shows;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.resetClickGuard;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.loginAndVip.model.ServerPriceConfigModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VipServicePayActivityTest {
    /**
     * AppServer.startDefault is called once for the class, before any test runs, so the screen's
     * requests have a server to reach.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startDefault();
    }

    @Test
    public void aPaidServiceStaysUnpaid() throws Exception {
        // The nanoTime suffix gives each run its own account name, so repeated runs do not sign in
        // as the same user.
        signIn("svc" + System.nanoTime());
        ServerPriceConfigModel service = new ServerPriceConfigModel();
        service.id = 201;
        service.serverName = "数据恢复服务";
        service.price = "9.90";
        // The service goes in under the extra key "key_date". The title check that follows shows
        // the page reads the service name from it.
        VipServicePayActivity page = Robolectric.buildActivity(VipServicePayActivity.class,
                new Intent().putExtra("key_date", service)).setup().get();
        assertTrue(shows(page.getWindow().getDecorView(), "数据恢复服务"));
        // Reset just before the tap, so a click recorded earlier by the guard cannot block the tap
        // on openVip.
        resetClickGuard();
        page.findViewById(R.id.openVip).performClick();
        // openVip raises a dialog, and tvRight on the latest dialog goes on to payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        String url = payAndLeave(page);
        // The URL must be the service-order endpoint and must carry the id 201 set above as
        // appServerConfigId. The URL itself is the failure message, so a mismatch shows what was
        // sent.
        assertTrue(url, url.contains("serverOrderViewNewOnLoading?") && url.contains("appServerConfigId=201"));
        // After payment is left, the test waits for the dialog with text_vip_result_tips1, which
        // the test name reads as the service staying unpaid.
        await(() -> dialogShows(page.getString(R.string.text_vip_result_tips1)));
    }

    @Test
    public void aMissingPriceSaysSo() throws Exception {
        // With no extras there is no service, so creation alone toasts the price failure, and a
        // later attempt to pay toasts the data-load failure.
        VipServicePayActivity page = Robolectric.setupActivity(VipServicePayActivity.class);
        assertEquals("价格获取失败", ShadowToast.getTextOfLatestToast());
        resetClickGuard();
        page.findViewById(R.id.viewWechat).performClick();
        page.findViewById(R.id.openVip).performClick();
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
    }
}
