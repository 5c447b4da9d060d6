/*
 * Drives LauncherActivity under Robolectric and reads the next started activity to see where
 * launch routing leads. awaitNext interleaves real sleeps, which let HTTP answers arrive from
 * other threads, with main-looper time, which runs posted work and timers. Each test varies one
 * input: a reachable or unreachable server, a stored password, a stored disguise, or a
 * brought-to-front intent. The tests read the activity's retryCount and im_logo fields directly.
 */
package application.of.hidden.editlogo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import application.of.hidden.editlogo.activity.box.CalculateActivity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import rxhttp.RxHttpPlugins;
import server.AppServer;
import unnamed.AdConfig;
import unnamed.SpHelper;

/** Launch routing: ad configuration from the server (three tries), ad SDK, no splash ad, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /** Runs the main looper (timers too) until the launcher has handed on, and returns what it started. */
    static Intent awaitNext() throws InterruptedException {
        // Runs at most 100 rounds of a 50 ms sleep plus 200 ms of looper time, about 5 s real and
        // 20 s simulated. After that it returns null, which makes the caller fail on
        // getComponent().
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The check comes before idling, so an activity started during setup is returned on
            // the first round.
            if (next != null) return next;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return null;
    }

    @Test
    public void fillsAdConfigFromTheServerAndOpensMain() throws Exception {
        AppServer.startDefault();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), awaitNext().getComponent().getClassName());
        // The splash code id is only filled in when the configuration request succeeds; with a
        // reachable server, one try is enough.
        assertEquals("887000001", AdConfig.getSplashCodeId());
        assertEquals(1, activity.retryCount);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void triesThreeTimesThenStillOpensMain() throws Exception {
        String base = RxHttpPlugins.getBaseUrl();
        // Nothing is expected to answer on local port 9, so every configuration request fails. The
        // base URL is shared process state and is restored in finally.
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:9/");
        try {
            LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), awaitNext().getComponent().getClassName());
            // The launcher gives up after the third failed try and still moves on to MainActivity.
            assertEquals(3, activity.retryCount);
        } finally {
            RxHttpPlugins.setBaseUrl(base);
        }
    }

    @Test
    public void aStoredPasswordOpensTheCalculatorGate() throws Exception {
        AppServer.startDefault();
        // With a password stored under openpass, the launcher routes to the calculator gate
        // instead of MainActivity.
        SpHelper.put("openpass", "1234");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(CalculateActivity.class.getName(), awaitNext().getComponent().getClassName());
    }

    @Test
    public void showsTheLogoOfTheDisguiseInUse() {
        // to_class names the second disguise. The logo is then compared by the resource id it was
        // created from, not by its pixels.
        SpHelper.put("to_class", CalculateStart2Activity.class.getName());
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(2131558461, shadowOf(activity.im_logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void broughtToFrontJustFinishes() {
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT, the launcher is already finishing right after
        // setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(LauncherActivity.class, intent).setup().get().isFinishing());
    }
}
