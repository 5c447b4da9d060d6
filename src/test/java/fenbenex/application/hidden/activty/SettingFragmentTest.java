/*
 * SettingFragment is built and set up as an activity here. Each entry is clicked and the next
 * started intent is read. Feedback opens FeedbackActivity, the agreement entry passes type 1, and
 * privacy opens PrivacyActivity with type 0. The notice switch turns personalised ads off.
 */
package fenbenex.application.hidden.activty;

import static fenbenex.application.hidden.Fb.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import application.of.hidden.editlogo.R;
import fenbenex.application.hidden.ad.AdPermissionHelper;

/** Settings: feedback, the agreement and the privacy policy, and the personalised-ads switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    @Test
    public void entriesOpenTheirPagesAndTheSwitchFlips() {
        SettingFragment activity = Robolectric.buildActivity(SettingFragment.class).setup().get();
        click(activity, R.id.feedback);
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
        click(activity, R.id.policy);
        // Only the type is checked here. In PrivacyActivityTest, type 1 loads the agreement.
        assertEquals(1, next().getIntExtra("type", -1));
        click(activity, R.id.layoutPrivacy);
        Intent privacy = next();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("type", -1));
        click(activity, R.id.qib_user_notice);
        // After one click, personalised ads must be off. The test name calls this a flip.
        assertFalse(AdPermissionHelper.isPersonalizedEnabled());
    }

    /**
     * Idles the main looper after the click, so any work the click posted runs before the checks.
     */
    private static void click(SettingFragment activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
