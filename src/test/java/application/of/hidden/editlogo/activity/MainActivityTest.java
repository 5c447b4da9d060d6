/*
 * Opens MainActivity against the local server replacement and checks its tabs, the routing of
 * Home's category events, the update prompt and the VIP banner. start() builds the activity
 * through a controller kept in a field. idle() then alternates real sleeps with main-looper time
 * so network answers and posted work land before the asserts. Listener records, in order, the tag
 * of every EventBusBean it receives.
 */
package application.of.hidden.editlogo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.adapter.FragmentAdapter;
import application.of.hidden.editlogo.entity.event.EventBusBean;
import application.of.hidden.editlogo.fragment.FileFragment;
import application.of.hidden.editlogo.fragment.HomeFragment;
import application.of.hidden.editlogo.loginAndVip.model.ApiModel;
import application.of.hidden.editlogo.loginAndVip.ui.MineFragment;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import server.AppServer;
import unnamed.UserManager;

/** The main screen: three icon tabs, Home's category events, the version check, no banner for a VIP. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start() or directly by a test. It stays null if a test fails before building, hence
     * the null check in destroy().
     */
    private ActivityController<MainActivity> controller;

    /** Destroyed so that it leaves EventBus (the bus outlives a test). */
    @After
    public void destroy() {
        if (controller != null) controller.pause().stop().destroy();
    }

    MainActivity start() throws Exception {
        AppServer.startDefault();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() throws InterruptedException {
        // Ten rounds of a 100 ms sleep and 200 ms of looper time: about 1 s real and 2 s
        // simulated.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void threeIconTabsOverHomeFilesMine() throws Exception {
        MainActivity activity = start();
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        assertEquals(3, tabs.getTabCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment && adapter.getItem(1) instanceof FileFragment
                && adapter.getItem(2) instanceof MineFragment);
        // Selecting tab 2 must move the pager to the same index, the MineFragment page.
        tabs.selectTab(2);
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the server has no newer version
    }

    @Test
    public void homeCategoryEventsOpenTheMatchingFilesPage() throws Exception {
        MainActivity activity = start();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // The listener is registered only around the posts, so it sees the four posted tags plus
        // whatever the activity posts in answer.
        for (int tag = 10007; tag <= 10010; tag++) EventBus.getDefault().post(new EventBusBean(tag));
        EventBus.getDefault().unregister(listener);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // Each posted tag is followed by one four higher, for example 10007 then 10011. The
        // activity therefore answers each category event with a second event before the next post.
        assertEquals(Arrays.asList(10007, 10011, 10008, 10012, 10009, 10013, 10010, 10014), listener.tags);
        // The outer pager now shows the Files page at index 1. After the last tag, 10010, the
        // R.id.viewpager pager stands on index 3.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aNewerVersionOnTheServerAsksToUpdate() throws Exception {
        // The shared server's latest version code is raised to 275 so the app sees a newer
        // version. finally sets it back to 274 so later tests see no update.
        AppServer.startDefault().setLatestVersionCode(275);
        try {
            start();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("版本更新", shadowOf(dialog).getTitle());
        } finally {
            AppServer.startDefault().setLatestVersionCode(274);
        }
    }

    @Test
    public void aVipUsersBannerIsEmptiedOnResume() throws Exception {
        // System.nanoTime makes the name unique, so repeated runs against the same server do not
        // try to register an existing user.
        String name = "main" + System.nanoTime();
        RxHttp.postForm("api/doRegisterOnNew").add("username", name).add("pwd", "pw").asString().blockingFirst();
        // The expiry is one day ahead (86,400,000 ms). The login that follows happens after the
        // mark, so the saved user carries the VIP state.
        AppServer.startDefault().markVip(name, System.currentTimeMillis() + 86_400_000L);
        UserManager.getInstance().saveUser(RxHttp.postForm("api/doLoginOnNew").add("username", name).add("pwd", "pw")
                .asClass(ApiModel.class).blockingFirst().obj);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        FrameLayout banner = controller.get().findViewById(R.id.bannerView);
        // A child is added by hand so the count of 0 below proves the container was actively
        // emptied.
        banner.addView(new View(controller.get()));
        // pause and resume run onResume again, now with the VIP user stored.
        controller.pause().resume();
        assertEquals(0, banner.getChildCount());
    }

    public static class Listener {
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void on(EventBusBean event) {
            tags.add(event.getTag());
        }
    }
}
