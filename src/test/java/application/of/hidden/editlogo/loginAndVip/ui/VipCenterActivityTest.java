package application.of.hidden.editlogo.loginAndVip.ui;

import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.await;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.dialogShows;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.payAndLeave;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.shows;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.signIn;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.switches;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.synchronousRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.entity.SwitchSetData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        RxJavaPlugins.reset();
    }

    @Test
    public void pricesLoadAndAPaymentStaysUnpaid() throws Exception {
        signIn("vip" + System.nanoTime());
        VipCenterActivity page = Robolectric.setupActivity(VipCenterActivity.class);
        RecyclerView list = page.findViewById(R.id.rvVipConfig);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("年度会员", page.getSelectedGoods().accName);
        page.findViewById(R.id.viewAlipay).performClick();
        page.findViewById(R.id.openVip).performClick();
        String url = payAndLeave(page);
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/m/wxPayOnConfig/viewNewOnLoading?") && url.contains("type=alipay"));
        await(() -> dialogShows(page.getString(R.string.text_vip_result_tips)));
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void wechatAppPayNeedsWechat() throws Exception {
        signIn("wx" + System.nanoTime());
        SwitchSetData appPay = new SwitchSetData();
        appPay.setWxPayMethod(2);
        SwitchSetData served = switches(appPay);
        VipCenterActivity page = Robolectric.setupActivity(VipCenterActivity.class);
        RecyclerView list = page.findViewById(R.id.rvVipConfig);
        await(() -> list.getAdapter().getItemCount() == 3);
        page.findViewById(R.id.openVip).performClick();
        await(() -> shows(page.getWindow().getDecorView(), "未安装微信或微信版本过低"));
        switches(served);
    }

    @Test
    public void aFailedLoadOffersAReload() throws Exception {
        switches(null);
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:9/");
        VipCenterActivity page = Robolectric.setupActivity(VipCenterActivity.class);
        await(() -> dialogShows("会员数据加载失败"));
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:8765/");
        // the server replacement answers the retry
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        RecyclerView list = page.findViewById(R.id.rvVipConfig);
        await(() -> list.getAdapter().getItemCount() == 3);
    }
}
