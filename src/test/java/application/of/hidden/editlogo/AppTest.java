/*
 * Checks, under Robolectric, what the application object sets up when the process starts: the App
 * singleton, the HTTP client's base URL, the SpHelper preference store, the LitePal database and
 * ActivityStack tracking. The engine check runs in two steps. First, with no restart mark stored,
 * FCore.isHost() stays false. Then, after App.markRestart(), a fresh App is attached to the same
 * base context and it turns true.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mmkv.MMKV;
import com.zenvolix.lib.FCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rxhttp.RxHttpPlugins;
import server.AppServer;
import unnamed.ActivityStack;
import unnamed.SpHelper;

/** The process start: App sets up the stores, the HTTP client and activity tracking; the engine only after consent. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The local server replacement is started once for the whole class, before any test method
     * runs.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startDefault();
    }

    @Test
    public void processStartSetsUpTheAppAndTheEngineOnlyAfterTheRestartMark() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        // The client's base URL must equal the app's own server_url string resource.
        assertEquals(app.getString(R.string.server_url), RxHttpPlugins.getBaseUrl());
        SpHelper.put("to_class", "x");
        assertEquals("x", SpHelper.get("to_class"));
        assertNotNull(LitePal.getDatabase());
        // No restart mark is stored yet in the "app" MMKV store, which is why the engine below is
        // still off.
        assertFalse(MMKV.mmkvWithID("app").decodeBool("isRestart", false));
        assertFalse(FCore.isHost());

        // Creating and then destroying a plain Activity shows that ActivityStack follows lifecycle
        // callbacks: the activity is listed after create and gone after destroy.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create();
        assertTrue(ActivityStack.getActivities().contains(page.get()));
        page.destroy();
        assertFalse(ActivityStack.getActivities().contains(page.get()));

        // markRestart only stores the mark. A second App attached to the same base context stands
        // for the next process start, and that attach is what starts the engine.
        App.markRestart();
        new App().attachBaseContext(app.getBaseContext());
        assertTrue(FCore.isHost());
    }
}
