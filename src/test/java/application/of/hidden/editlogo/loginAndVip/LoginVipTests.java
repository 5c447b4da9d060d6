package application.of.hidden.editlogo.loginAndVip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import application.of.hidden.editlogo.entity.SwitchSetData;
import application.of.hidden.editlogo.loginAndVip.model.ApiModel;
import application.of.hidden.editlogo.loginAndVip.ui.H5PayActivity;
import application.of.hidden.editlogo.util.FuncSwitchUtils;
import application.of.hidden.editlogo.loginAndVip.model.UserModel;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AppServer;
import unnamed.ClickUtils;
import unnamed.UserManager;

/** Shared steps of the login and VIP tests: the server replacement answers on other threads. */
public final class LoginVipTests {
    /**
     * Runs the main looper, its clock going on with the wait, until the condition holds (about 15 s at most). A
     * spoken-feedback service is on, so snackbars come and go without animations: one still shown (from an earlier
     * step or test) makes way for the next without waiting on frames.
     */
    public static void await(BooleanSupplier condition) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager.class))
                .setEnabledAccessibilityServiceList(List.of(new AccessibilityServiceInfo()));
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Whether a TextView under root shows the text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Requests then run where they are made (not on the io threads), so each answer reaches the main looper in
     * order: the switch config the app asked for at its start lands at the next idle. RxJavaPlugins.reset() undoes it.
     */
    public static void synchronousRequests() throws IOException {
        AppServer.startDefault();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** FuncSwitchUtils' switch config as the server sent it at the app's start, replaced when a replacement is given. */
    public static SwitchSetData switches(SwitchSetData replacement) throws ReflectiveOperationException {
        Field field = FuncSwitchUtils.class.getDeclaredField("switchData");
        field.setAccessible(true);
        shadowOf(Looper.getMainLooper()).idle();
        SwitchSetData served = (SwitchSetData) field.get(null);
        if (replacement != null) field.set(null, replacement);
        return served;
    }

    /** Forgets the purchase buttons' last click, as a new process does (Robolectric restarts its clock per test). */
    public static void resetClickGuard() throws ReflectiveOperationException {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, Long.MIN_VALUE / 2);
    }

    /** Whether the latest dialog shows the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Opens the pay page the activity asked for, lets the server see the page's request (Robolectric's
     * WebView loads nothing), leaves the page and hands its result back.
     */
    public static String payAndLeave(Activity page) throws IOException {
        IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        ActivityController<H5PayActivity> h5 = Robolectric.buildActivity(H5PayActivity.class, pay.intent).setup();
        ViewGroup content = h5.get().findViewById(android.R.id.content);
        String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();
        h5.get().finish();
        shadowOf(page).receiveResult(pay.intent, shadowOf(h5.get()).getResultCode(), null);
        return url;
    }

    /** Registers a new account on the server and keeps it as the signed-in user, as a login does. */
    public static UserModel signIn(String name) throws IOException {
        AppServer.startDefault();
        Request request = new Request.Builder().url("http://127.0.0.1:8765/api/doRegisterOnNew")
                .post(new FormBody.Builder().add("username", name).add("pwd", EncryptUtils.encryptMD5ToString("pw")).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            UserModel user = new Gson().fromJson(response.body().string(), ApiModel.class).obj;
            UserManager.getInstance().saveUser(user);
            return user;
        }
    }
}
