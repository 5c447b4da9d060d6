/*
 * Exercises the Mine tab of the main screen and the personal information list. The first test
 * hosts MainActivity, moves its pager to page 2, and finds the MineFragment among the attached
 * fragments. It then taps the user header and each row, reading which activity each tap starts.
 * Next it signs in through signIn and pauses and resumes the host so the tab shows the user. The
 * second test signs in first, then checks the four policy rows of UserInfoCollectActivity.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.shows;
import static application.of.hidden.editlogo.loginAndVip.LoginVipTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.AboutUsActivity;
import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.PrivacyActivity;
import application.of.hidden.editlogo.activity.UserInfoCollectActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private ActivityController<MainActivity> host;
    private MineFragment mine;

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startDefault();
    }

    /**
     * Idles before and after the scroll so the list is laid out and the row at position has a view
     * holder. Without this, a row past the visible ones has no holder and the lookup returns null.
     * Returns the intent the host started for the click.
     */
    private Intent tapRow(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = mine.requireView().findViewById(R.id.rvMine);
        rows.scrollToPosition(position); // the tab shows the first rows only
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(host.get()).getNextStartedActivity();
    }

    /**
     * Keeps the simple class name and appends the type extra, or -1 when it is absent. For
     * example, a PrivacyActivity with type 1 gives PrivacyActivity1, and an AboutUsActivity
     * without type gives AboutUsActivity-1.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + intent.getIntExtra("type", -1);
    }

    @Test
    public void theMineTabShowsTheUserAndOpensItsScreens() throws Exception {
        host = Robolectric.buildActivity(MainActivity.class).setup(); // the app's main screen, on its Mine tab
        ((ViewPager) host.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The field tapRow reads is set to the last MineFragment found among the attached
        // fragments.
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        assertTrue(shows(mine.requireView(), "点击登录"));
        mine.requireView().findViewById(R.id.llUser).performClick();
        assertEquals("LoginIndexActivity-1", screen(shadowOf(host.get()).getNextStartedActivity()));
        String[] screens = {"VipCenterActivity-1", "LoginIndexActivity-1", "PrivacyActivity1", "PrivacyActivity0",
                "FeedbackActivity-1", "AboutUsActivity-1"};
        // Signed out, rows 0 to 5 open these screens in order, and row 1 sends the user to login.
        for (int i = 0; i < screens.length; i++) assertEquals(screens[i], screen(tapRow(i)));
        String name = "mine" + System.nanoTime();
        signIn(name);
        // After the pause and resume, the tab shows the name saved by signIn along with its
        // not-a-member text. Row 1 now opens the information list instead of login.
        host.pause().resume();
        assertTrue(shows(mine.requireView(), name) && shows(mine.requireView(), "未开通会员"));
        assertEquals("UserInfoCollectActivity-1", screen(tapRow(1)));
        // The intent from row 5 builds the about page, which must show the version text.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, tapRow(5)).setup().get();
        assertTrue(shows(about.getWindow().getDecorView(), "V2.7.4"));
    }

    @Test
    public void thePersonalInformationListOpensItsPolicyPages() throws Exception {
        signIn("info" + System.nanoTime());
        UserInfoCollectActivity list = Robolectric.setupActivity(UserInfoCollectActivity.class);
        int[] rows = {R.id.tvUserInfo, R.id.tvUserIdCardInfo, R.id.tvUserServiceInfo, R.id.tvUserDevice};
        for (int i = 0; i < rows.length; i++) {
            list.findViewById(rows[i]).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
            // Row i opens PrivacyActivity with type 4 + i, so the four rows give the types 4, 5, 6
            // and 7.
            assertEquals(4 + i, next.getIntExtra("type", -1));
        }
    }
}
