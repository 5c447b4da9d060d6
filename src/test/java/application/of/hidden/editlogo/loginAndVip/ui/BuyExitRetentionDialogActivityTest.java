/*
 * Checks the exit retention offer page against the local AppServer. open hands the page a
 * VipGoodsModel extra, and the page writes that offer's price and name onto its buy button. The
 * test then runs the main looper's clock through a countdown, after which the page finishes itself
 * and posts one EventBus event that Closed records.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.entity.event.EventBusBean;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BuyExitRetentionDialogActivityTest {
    /**
     * Subscriber that is registered only around the countdown, so tags holds only the events
     * posted while the page runs out and closes.
     */
    public static class Closed {
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void on(EventBusBean event) {
            tags.add(event.getTag());
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startDefault();
    }

    private BuyExitRetentionDialogActivity open() {
        VipGoodsModel offer = new VipGoodsModel();
        offer.id = 102;
        offer.accName = "年度会员";
        offer.zPrice = "58.00";
        Intent intent = new Intent().putExtra("param_vip_model", offer);
        // The key param_vip_model and the fields id, accName and zPrice are what the page reads to
        // fill in its button text.
        return Robolectric.buildActivity(BuyExitRetentionDialogActivity.class, intent).setup().get();
    }

    @Test
    public void anUntouchedOfferClosesAfterItsMinuteWithTheCloseEvent() {
        BuyExitRetentionDialogActivity page = open();
        assertEquals("立即58.00元购买年度会员", ((TextView) page.findViewById(R.id.openVip)).getText().toString());
        Closed closed = new Closed();
        EventBus.getDefault().register(closed);
        // After 59 seconds the timer reads 00:01. The next two seconds go past the end, so the
        // page must be finishing and must have posted exactly one event, with tag 10001.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("00:01", ((TextView) page.findViewById(R.id.downTimeView)).getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        EventBus.getDefault().unregister(closed);
        assertTrue(page.isFinishing());
        assertEquals(List.of(10001), closed.tags);
    }
}
