/*
 * Keeps the signed-in user as Gson JSON under the key user in the preferences file user, and
 * reparses it on every read, so each getter reflects the latest save. isVip combines the isVip
 * flag with the deadline date. refreshUserInfo replaces the stored user with the server's answer,
 * carries over the local password, and announces the change with a UserEvent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import application.of.hidden.editlogo.loginAndVip.model.UserEvent;
import application.of.hidden.editlogo.loginAndVip.model.UserModel;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import rxhttp.wrapper.param.RxHttp;

/** The signed-in user, kept on this device as JSON; VIP state comes from the user's flag and deadline. */
public final class UserManager {
    private static final UserManager instance = new UserManager();
    private final Gson gson = new Gson();

    public static UserManager getInstance() {
        return instance;
    }

    public static UserManager getManager() {
        return instance;
    }

    /**
     * Fetched through the utility library's application on each call, so Utils.init in
     * AppInitializer must have run first.
     */
    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public UserModel getUser() {
        String json = prefs().getString("user", null);
        // No stored user means signed out; isLogin and the getters below treat null as that state.
        return json == null ? null : gson.fromJson(json, UserModel.class);
    }

    public void saveUser(UserModel user) {
        prefs().edit().putString("user", gson.toJson(user)).apply();
    }

    public void logout() {
        prefs().edit().remove("user").apply();
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    /** A VIP while the flag is set and the deadline day (yyyy-MM-dd) has not begun to pass. */
    public boolean isVip() {
        UserModel user = getUser();
        // A flag other than 1 means not VIP whatever the deadline; an empty deadline means no end
        // date.
        if (user == null || user.isVip != 1) return false;
        if (TextUtils.isEmpty(user.vipDeadline)) return true;
        try {
            // Only the day is parsed, which gives midnight at the start of the deadline day in the
            // device's time zone. VIP ends at that moment, so the deadline day itself is excluded.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(user.vipDeadline).getTime() >= System.currentTimeMillis();
        } catch (ParseException e) {
            // An unparsable deadline counts as not VIP.
            return false;
        }
    }

    /** The hidden settings gated by this are the VIP privileges that GuideFragment's FAQ lists. */
    public boolean isEmailBound() {
        return isVip();
    }

    public String getVipDeadline() {
        UserModel user = getUser();
        return user == null ? null : user.vipDeadline;
    }

    public String getUserId() {
        UserModel user = getUser();
        return user == null ? "" : String.valueOf(user.id);
    }

    public int getRemainingCount() {
        UserModel user = getUser();
        return user == null ? 0 : user.remainingCount;
    }

    public String getOrderCode() {
        UserModel user = getUser();
        return user == null ? "" : user.orderCode;
    }

    /** Reloads the signed-in user from the server (keeping the stored password), then posts a UserEvent. */
    public void refreshUserInfo() {
        UserModel user = getUser();
        if (user == null) return;
        RxHttp.postForm("api/userIsVip").add("appid", AppConfig.APP_ID).add("userId", user.id).asString()
                .subscribe(json -> {
                    JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                    // Only code 200 changes anything. A malformed body or a missing code throws
                    // inside this consumer, and RxJava routes that to the error handler, which
                    // logs it.
                    if (answer.get("code").getAsInt() == 200) {
                        UserModel fresh = gson.fromJson(answer.get("obj"), UserModel.class);
                        // Keeps the locally stored password even when the answer's obj carries
                        // none; saveUser would otherwise overwrite it.
                        fresh.password = user.password;
                        saveUser(fresh);
                        EventBus.getDefault().post(new UserEvent());
                    }
                }, error -> Log.w("UserManager", "refresh failed", error));
    }

    public void refreshUser() {
        refreshUserInfo();
    }
}
