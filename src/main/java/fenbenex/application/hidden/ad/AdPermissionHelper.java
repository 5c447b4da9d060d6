package fenbenex.application.hidden.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;
import unnamed.AdConfig;

/** The ad SDK of the other version's pages: its start, its ad manager, the personalised-ads switch. */
public final class AdPermissionHelper {
    private static final AdPermissionHelper instance = new AdPermissionHelper();

    public static AdPermissionHelper getInstance() {
        return instance;
    }

    /** The SDK's own request for the permissions it may use; this version asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static void initSdk(TTAdSdk.InitCallback callback) {
        App app = App.getContext();
        TTAdSdk.init(app, new TTAdConfig.Builder().appId(AdConfig.getAdAppId()).appName(app.getString(R.string.app_name)).build(), callback);
    }

    public static boolean isPersonalizedEnabled() {
        return preferences().getBoolean("personalized", true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        preferences().edit().putBoolean("personalized", enabled).apply();
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }
}
