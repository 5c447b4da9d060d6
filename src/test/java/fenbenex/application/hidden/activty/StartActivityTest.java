/*
 * Opens StartActivity three times, and the order matters because consent carries over from one
 * launch to the next. First the privacy dialog is refused and the activity finishes. Then consent
 * is given and LauncherActivity starts. Finally, with consent already given, the launcher starts
 * with no tap and the entry finishes.
 */
package fenbenex.application.hidden.activty;

import static fenbenex.application.hidden.Fb.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import application.of.hidden.editlogo.R;

/** The entry: consent (the joined privacy dialog) leads to the launcher, refusal closes; given consent goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void consentLeadsToTheLauncher() {
        Activity refused = Robolectric.buildActivity(StartActivity.class).setup().get();
        // privacy_disagree on the latest dialog must close the entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree).performClick();
        assertTrue(refused.isFinishing());

        Robolectric.buildActivity(StartActivity.class).setup();
        // Agreeing starts the launcher, whose intent is read with next().
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
        assertEquals(LauncherActivity.class.getName(), next().getComponent().getClassName());
        // No dialog is tapped here, yet the launcher must still start and the entry must finish.
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LauncherActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
