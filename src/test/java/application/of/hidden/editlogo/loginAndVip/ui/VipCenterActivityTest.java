/*
 * Runs the VIP centre and its retention offer against the local AppServer, with requests made on
 * the calling thread. synchronousRequests sets this up once per class, and RxJavaPlugins.reset
 * undoes it afterwards. Each test signs in a new user, opens the page and waits for three goods.
 * payAndLeave opens the pay page and hands back its result, and orderPage fetches that same URL to
 * read the price. Some tests point RxHttpPlugins at an unreachable base URL, or swap
 * FuncSwitchUtils' config, and put things back before they end.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.await;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.dialogShows;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.payAndLeave;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.resetClickGuard;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.shows;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.signIn;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.switches;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.synchronousRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.entity.SwitchSetData;
import application.of.hidden.editlogo.loginAndVip.model.UserModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        synchronousRequests();
    }

    @AfterClass
    public static void asyncRequests() {
        // Restores the io scheduler so that later test classes make their requests asynchronously
        // again.
        RxJavaPlugins.reset();
    }

    /** What the server's pay page shows of an order: its price. */
    private static String orderPage(String url) throws Exception {
        // Fetches the pay URL a second time. Callers match price text in the body, such as ":
        // 68.00 (".
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return page.body().string();
        }
    }

    @Test
    public void pricesLoadAPaymentStaysUnpaidAndLeavingOffersTheRetentionPrice() throws Exception {
        signIn("vip" + System.nanoTime());
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) host.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = host.get().findViewById(R.id.rvMine);
        // Position 0 of the Mine list opens the VIP centre, and the intent it started is reused to
        // build the page.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // Mine → VIP
        VipCenterActivity page = Robolectric.buildActivity(VipCenterActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rvVipConfig);
        // The server sends three goods, and the one selected at first is the annual membership.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("年度会员", page.getSelectedGoods().accName);
        // Alipay is picked before the buy tap, so the pay URL carries type=alipay.
        page.findViewById(R.id.viewAlipay).performClick();
        page.findViewById(R.id.openVip).performClick();
        String url = payAndLeave(page);
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/m/wxPayOnConfig/viewNewOnLoading?") && url.contains("type=alipay"));
        // The centre charges 68.00 for the annual membership, while the retention offer later asks
        // 58.00. Because the pay page returns unpaid, the result tips dialog shows and the user
        // stays non-VIP.
        assertTrue(orderPage(url).contains(": 68.00 ("));
        await(() -> dialogShows(page.getString(R.string.text_vip_result_tips)));
        assertFalse(UserManager.getInstance().isVip());

        // Leaving an unpaid centre by the top bar back button finishes the page and starts the
        // retention offer with the selected goods.
        page.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(page.isFinishing()); // the offer closes back to Mine
        BuyExitRetentionDialogActivity offer = Robolectric.buildActivity(BuyExitRetentionDialogActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("立即58.00元购买年度会员", ((TextView) offer.findViewById(R.id.openVip)).getText().toString());
        // ClickUtils keeps the time of the last purchase click. Moving it far into the past lets
        // this second purchase click go through straight after the first one.
        resetClickGuard();
        ((RadioButton) offer.findViewById(R.id.rbAlipay)).setChecked(true);
        offer.findViewById(R.id.openVip).performClick();
        // The purchase tap shows a confirmation dialog, and its right button goes on to the pay
        // page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        assertTrue(orderPage(payAndLeave(offer)).contains(": 58.00 ("));
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void aVipOrAFailedLoadLeavesAtOnce() throws Exception {
        UserModel user = signIn("left" + System.nanoTime());
        // A VIP user who presses back leaves at once, and no retention offer is started.
        user.isVip = 1;
        UserManager.getInstance().saveUser(user);
        VipCenterActivity vip = Robolectric.setupActivity(VipCenterActivity.class);
        RecyclerView list = vip.findViewById(R.id.rvVipConfig);
        await(() -> list.getAdapter().getItemCount() == 3);
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
        assertNull(shadowOf(vip).getNextStartedActivity());

        // Back to non-VIP, with a base URL nothing answers on: the load fails, the failure dialog
        // shows, and back still starts nothing.
        user.isVip = 0;
        UserManager.getInstance().saveUser(user);
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:9/");
        VipCenterActivity failed = Robolectric.setupActivity(VipCenterActivity.class);
        await(() -> dialogShows("会员数据加载失败"));
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:8765/");
        failed.onBackPressed();
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void wechatAppPayNeedsWechat() throws Exception {
        signIn("wx" + System.nanoTime());
        SwitchSetData appPay = new SwitchSetData();
        // Pay method 2 is swapped into the config, and the page opened afterwards reads it. Here
        // that makes the buy tap show the WeChat-not-installed tip instead of a pay page.
        appPay.setWxPayMethod(2);
        SwitchSetData served = switches(appPay);
        VipCenterActivity page = Robolectric.setupActivity(VipCenterActivity.class);
        RecyclerView list = page.findViewById(R.id.rvVipConfig);
        await(() -> list.getAdapter().getItemCount() == 3);
        page.findViewById(R.id.openVip).performClick();
        await(() -> shows(page.getWindow().getDecorView(), "未安装微信或微信版本过低"));
        // Restores the config the server sent, so later tests see it again.
        switches(served);
    }

    @Test
    public void aFailedLoadOffersAReload() throws Exception {
        // Idles so the startup config has landed. Passing null replaces nothing, and the returned
        // value is ignored.
        switches(null);
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:9/");
        VipCenterActivity page = Robolectric.setupActivity(VipCenterActivity.class);
        await(() -> dialogShows("会员数据加载失败"));
        // The base URL is restored before the retry is tapped, so the second load reaches the
        // server and the list fills to three items.
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:8765/");
        // the server replacement answers the retry
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        RecyclerView list = page.findViewById(R.id.rvVipConfig);
        await(() -> list.getAdapter().getItemCount() == 3);
    }
}
