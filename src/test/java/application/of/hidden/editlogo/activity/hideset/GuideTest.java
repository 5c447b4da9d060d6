/*
 * Opens GuideActivity and checks its three tabs and FAQ pages, then clicks the feedback button
 * twice, once logged out and once logged in. The pages are read through the ViewPager's
 * FragmentAdapter and each GuideFragment's guideAdapter. Between the clicks a user is saved.
 * ClickThrottle's record for the button is also reset, because the second click follows at once.
 */
package application.of.hidden.editlogo.activity.hideset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.adapter.FragmentAdapter;
import application.of.hidden.editlogo.fragment.GuideFragment;
import application.of.hidden.editlogo.loginAndVip.model.UserModel;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ClickThrottle;
import unnamed.UserManager;

/** The usage guide: three FAQ tabs; 问题反馈 opens the feedback screen when logged in, else the login screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Test
    public void faqTabsAndFeedbackRoute() {
        Activity guide = Robolectric.setupActivity(GuideActivity.class);
        // Idling runs the posted work that fills the tabs and pages before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = guide.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("会员问题", tabs.getTabAt(2).getText().toString());
        FragmentAdapter pages = (FragmentAdapter) ((ViewPager) guide.findViewById(R.id.viewPager)).getAdapter();
        // The first tab's page lists 7 entries. The third tab's page has 会员特权有哪些? as its second
        // entry.
        assertEquals(7, ((GuideFragment) pages.getItem(0)).guideAdapter.getData().size());
        assertEquals("会员特权有哪些?", ((GuideFragment) pages.getItem(2)).guideAdapter.getData().get(1).getTitle());

        View feedback = guide.findViewById(R.id.topbar_right_feedback);
        // With no user saved, the button leads to LoginIndexActivity.
        feedback.performClick();
        assertEquals("application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity",
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // An empty UserModel is enough to take the logged-in branch.
        UserManager.getInstance().saveUser(new UserModel());
        ClickThrottle.setLastClickTime(feedback, 0L);     // a later click
        feedback.performClick();
        assertEquals("fenbenex.application.hidden.activty.FeedbackActivity",
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
