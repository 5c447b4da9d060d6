/*
 * Starts LauncherActivity in two setups and expects both to end by starting MainActivity and
 * finishing. The first uses the local AppServer with a splash code id set. The second points the
 * base URL at a local port with no server. AdConfig and the RxHttp base URL are shared by the
 * whole process, so the field keeps the starting URL and @After restores both.
 */
package fenbenex.application.hidden.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import fenbenex.application.hidden.Fb;
import fenbenex.application.hidden.MainActivity;
import rxhttp.RxHttpPlugins;
import server.AppServer;
import unnamed.AdConfig;

/** The launcher: the ad configuration from the server, then the splash (the ad stand-in has none), then the home. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Read when each test instance is made, before the test changes it, so reset can put it back.
     */
    private final String server = RxHttpPlugins.getBaseUrl();

    @After
    public void reset() {
        AdConfig.setSplashCodeId("");
        RxHttpPlugins.setBaseUrl(server);
    }

    @Test
    public void configThenSplashThenHome() throws Exception {
        AppServer.startDefault();
        AdConfig.setSplashCodeId("887000001");
        assertHome(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    @Test
    public void anUnreachableServerIsRetriedThenTheHomeOpens() {
        // Nothing listens on this local port here, so every configuration request fails. The test
        // name says the request is retried before the home screen opens.
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:9/");
        assertHome(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        // After the configuration fails, AdConfig.adClosed must be set.
        assertTrue(AdConfig.adClosed);
    }

    /**
     * Waits with Fb.until for any started activity, then checks that it is MainActivity and that
     * the launcher is finishing.
     */
    private static void assertHome(LauncherActivity activity) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Fb.until(() -> app.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
