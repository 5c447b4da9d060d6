/*
 * Fills FeedbackActivity's two fields one at a time and submits after each. With only the content
 * filled, the activity stays open. Once the contact is added, it toasts success and finishes.
 */
package fenbenex.application.hidden.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import application.of.hidden.editlogo.R;

/** Feedback needs both the content and the contact. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void bothFieldsAreRequired() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etContent)).setText("很好用");
        submit(activity);
        // Content alone is not enough, so the activity must still be open.
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.etphonenum)).setText("13800000000");
        // Both fields now hold text, so the same submit succeeds.
        submit(activity);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks submit and then idles the main looper, so any posted toast or finish runs before the
     * assertions.
     */
    private static void submit(FeedbackActivity activity) {
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
