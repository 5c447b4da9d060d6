/*
 * Tests the UserManager singleton. Login and VIP state follow the last UserModel saved. VIP needs
 * both the flag and a yyyy-MM-dd deadline that has not passed, and logout empties the user id. The
 * refresh test registers a user on a local AppServer through RxHttp, marks it VIP there, and waits
 * for a UserEvent after refreshUserInfo.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import application.of.hidden.editlogo.loginAndVip.model.UserEvent;
import application.of.hidden.editlogo.loginAndVip.model.UserModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;
import server.AppServer;

/** The stored user: login state, VIP by flag and deadline, logout, and the refresh from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long DAY = 86_400_000L;

    @Test
    public void vipNeedsTheFlagAndADeadlineNotPassed() {
        UserManager users = UserManager.getInstance();
        assertFalse(users.isLogin());
        UserModel user = new UserModel();
        user.id = 7;
        user.isVip = 1;
        // The deadline keeps only a date, so two days ahead stays after today at any time of day,
        // while one day back gives yesterday's date.
        user.vipDeadline = day(System.currentTimeMillis() + 2 * DAY);
        users.saveUser(user);
        assertTrue(users.isLogin());
        assertTrue(users.isVip());
        assertEquals("7", users.getUserId());

        user.vipDeadline = day(System.currentTimeMillis() - DAY);
        users.saveUser(user);
        assertFalse(users.isVip());
        user.isVip = 0;
        user.vipDeadline = null;
        users.saveUser(user);
        assertFalse(users.isVip());

        users.logout();
        assertFalse(users.isLogin());
        assertEquals("", users.getUserId());
    }

    @Test
    public void refreshReadsTheVipStateFromTheServer() throws Exception {
        AppServer server = AppServer.startDefault();
        String body = RxHttp.postForm("api/doRegisterOnNew").add("username", "refresh-user").add("pwd", "pw").asString().blockingFirst();
        // The user sits in the "obj" member of the response body.
        UserModel user = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("obj"), UserModel.class);
        // This is set locally; the last check shows that the refresh keeps it.
        user.password = "pw";
        UserManager.getInstance().saveUser(user);
        assertFalse(UserManager.getInstance().isVip());

        server.markVip("refresh-user", System.currentTimeMillis() + 30 * DAY);
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        UserManager.getInstance().refreshUserInfo();
        // The refresh completes asynchronously, so the latch lets the test wait up to ten seconds
        // for the event before it reads the VIP state.
        assertTrue(listener.refreshed.await(10, TimeUnit.SECONDS));
        EventBus.getDefault().unregister(listener);
        assertTrue(UserManager.getInstance().isVip());
        assertEquals("pw", UserManager.getInstance().getUser().password);
    }

    public static class Listener {
        final CountDownLatch refreshed = new CountDownLatch(1);

        @Subscribe
        public void onUser(UserEvent event) {
            refreshed.countDown();
        }
    }

    /**
     * Keeps only the local calendar day of millis, in the form that vipDeadline takes in these
     * tests.
     */
    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
