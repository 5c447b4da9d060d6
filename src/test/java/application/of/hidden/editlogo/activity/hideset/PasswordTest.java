/*
 * Robolectric tests for the start-password screens, which store the password under the openpass
 * key through SpHelper. Setting requires the two entry fields to match. Changing also compares the
 * old-password field with the stored value. Clearing waits for a confirm dialog. The type and save
 * helpers fill InputEditViewLayout fields and press the top-bar save button, and click searches a
 * view tree for a TextView by its text, which IconTest also uses for dialog buttons.
 */
package application.of.hidden.editlogo.activity.hideset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.CleanPassActivity;
import application.of.hidden.editlogo.activity.GuidePassActivity;
import application.of.hidden.editlogo.view.InputEditViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SpHelper;

/** The start password: set (entries must match), change (old one checked), clear; the routes from GuidePassActivity. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Test
    public void guidePassOpensChangeAndClear() {
        // The guide screen only routes; each button's start is read back, in click order, from the
        // shadow's started-activity queue.
        Activity guide = Robolectric.setupActivity(GuidePassActivity.class);
        guide.findViewById(R.id.resetPassButton).performClick();
        assertEquals(ReSetPassActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.cleanPassButton).performClick();
        assertEquals(CleanPassActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setPasswordNeedsTwoMatchingEntries() {
        // HideSettingActivity is set up first and kept alive so the test can see how its layouts
        // change once SetPassActivity is destroyed.
        Activity settings = Robolectric.setupActivity(HideSettingActivity.class);
        ActivityController<SetPassActivity> controller = Robolectric.buildActivity(SetPassActivity.class).setup();
        Activity set = controller.get();
        // The mismatched pair 1234 and 1243 leaves openpass unset and puts pass_mismatch into the
        // em text view.
        save(set, "1234", "1243");
        assertEquals(set.getString(R.string.pass_mismatch), ((TextView) set.findViewById(R.id.em)).getText().toString());
        assertNull(SpHelper.get("openpass"));
        // A matching pair saves the password and finishes the screen.
        save(set, "1234", "1234");
        assertEquals("1234", SpHelper.get("openpass"));
        assertTrue(set.isFinishing());
        controller.destroy();                            // the settings now offer to manage the password
        assertEquals(View.GONE, settings.findViewById(R.id.setPassLayout).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.guidePassLayout).getVisibility());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        SpHelper.put("openpass", "1234");
        Activity reset = Robolectric.setupActivity(ReSetPassActivity.class);
        // Old password 0000 does not match the stored 1234, so the new pair is rejected with
        // pass_wrong and the stored value is kept.
        type(reset, R.id.oldpassword, "0000");
        save(reset, "5678", "5678");
        assertEquals(reset.getString(R.string.pass_wrong), ((TextView) reset.findViewById(R.id.em)).getText().toString());
        assertEquals("1234", SpHelper.get("openpass"));
        // With the right old password, the same pair 5678 replaces the stored value.
        type(reset, R.id.oldpassword, "1234");
        save(reset, "5678", "5678");
        assertEquals("5678", SpHelper.get("openpass"));
    }

    @Test
    public void clearPasswordRemovesItAfterConfirming() {
        SpHelper.put("openpass", "1234");
        Activity clean = Robolectric.setupActivity(CleanPassActivity.class);
        // CleanPassActivity shows its confirm dialog as soon as it is set up; pressing 确定 removes
        // openpass and finishes the activity.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNull(SpHelper.get("openpass"));
        assertTrue(clean.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((InputEditViewLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Fills both new-password fields, then presses save, so an old-password field has to be typed
     * before calling this.
     */
    private static void save(Activity activity, String password, String again) {
        type(activity, R.id.password, password);
        type(activity, R.id.password1, again);
        activity.findViewById(R.id.topbar_right_save).performClick();
    }

    /** Clicks the view under root that shows text. */
    public static boolean click(View root, String text) {
        // Depth-first search: a TextView whose text equals text exactly is clicked, and the result
        // of performClick is returned; otherwise the children of a ViewGroup are tried in order,
        // stopping at the first that reports a click.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        // False when no view in the tree shows the text, so callers can assert that the button was
        // found.
        return false;
    }
}
