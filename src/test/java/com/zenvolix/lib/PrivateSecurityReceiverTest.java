/*
 * Checks that a screen-off broadcast makes the app finish its open activity. The test starts the
 * app by hand, opens one activity, and swaps the system's activity client controller for a proxy
 * that records the tokens passed to finishActivity. It then compares those tokens with the open
 * activity's token. The @After step clears FCore's context field so later tests start without it
 * set.
 */
package com.zenvolix.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityClient;
import android.app.IActivityClientController;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import application.of.hidden.editlogo.App;
import fenbenex.application.hidden.activty.AboutActivity;

/** Where the engine starts, the screen going off finishes the open activities (through the system's finishActivity). */
@RunWith(RobolectricTestRunner.class)
public class PrivateSecurityReceiverTest {
    @After
    public void stopTheEngine() throws Exception {
        // The field is private, so reflection is used. Because it is static, set takes null as the
        // receiver.
        java.lang.reflect.Field context = FCore.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
    }

    @Test
    public void screenOffFinishesTheOpenActivities() {
        // The app is flagged with markRestart and then attached by hand to the Robolectric
        // application's base context, so its startup code runs inside the test.
        App.markRestart();
        new App().attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        Activity open = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<Object> finished = new ArrayList<>();
        // The proxy answers every call with a boolean. It returns true only for finishActivity,
        // where it records the first argument, the activity token. The previous controller is kept
        // so it can be put back.
        IActivityClientController system = ActivityClient.setActivityClientController((IActivityClientController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IActivityClientController.class},
                (proxy, method, args) -> method.getName().equals("finishActivity") && finished.add(args[0])));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered on the main looper. Idling runs the receiver and the finish
        // it asks for.
        shadowOf(Looper.getMainLooper()).idle();
        // The real controller is restored before asserting, so a failing assertion does not leave
        // the proxy installed.
        ActivityClient.setActivityClientController(system);
        // Exactly one finish must be recorded, for the one open activity.
        assertEquals(List.of(open.getActivityToken()), finished);
    }
}
