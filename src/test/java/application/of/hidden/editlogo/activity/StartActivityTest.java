/*
 * Drives StartActivity and one calculator disguise under Robolectric, reading the dialogs shown
 * and the next started activity. Without consentGiven(), each test sees a first run and gets
 * PrivacyDialog. On the first run, declining finishes the activity with nothing started, and
 * agreeing sets the restart mark and shows a QMUIDialog. With consent stored, StartActivity hands
 * on to LauncherActivity and finishes; the disguise hands on after agree.
 */
package application.of.hidden.editlogo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.box.start.CalculateStart6Activity;
import application.of.hidden.editlogo.view.PrivacyDialog;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Consent: the launcher entry (and each calculator disguise) asks once, then hands on to LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * These two values in LuckyPrivacy stand for consent already given. commit writes them
     * synchronously, so the activity built next reads them.
     */
    static void consentGiven() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit()
                .putBoolean("first", false).putString("version", "2.7.4").commit();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsConsentAndDeclineFinishes() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.privacy_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void agreeMarksRestartAndAsksForIt() {
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
        // Agreeing sets the restart mark that App later reads when it is attached again.
        assertTrue(App.getInstance().isRestart());
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart instanceof QMUIDialog && restart.isShowing());
        // After agreeing, showPrivacy reports false, so the consent dialog is not raised again.
        assertFalse(PrivacyDialog.showPrivacy(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void consentGivenGoesToLauncher() {
        consentGiven();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyLinksOpenPagesAndComingBackAsksOnce() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.message);
        // The message's ClickableSpans are read in text order. Index 0 opens the page with type 1,
        // and index 1 the page with type 0.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertEquals(1, nextStarted().getIntExtra("type", -1));
        links[1].onClick(message);
        assertEquals(0, nextStarted().getIntExtra("type", -1));
        // A full stop and restart cycle returns to the activity. Only one dialog has ever been
        // shown, so coming back does not ask again.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disguisedEntryOpensLikeStartActivity() {
        // CalculateStart6Activity is one of the disguised launcher entries and shows the same
        // PrivacyDialog.
        Activity activity = Robolectric.buildActivity(CalculateStart6Activity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
