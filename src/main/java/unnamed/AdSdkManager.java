package unnamed;

import android.app.Application;

import application.of.hidden.editlogo.R;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the ad SDK with the app id from the ad configuration, and tells whether it started. */
public final class AdSdkManager {
    public static void init(TTAdSdk.Callback callback) {
        Application app = Utils.getApp();
        TTAdSdk.init(app, new TTAdConfig.Builder().appId(AdConfig.getAdAppId()).appName(app.getString(R.string.app_name)).build());
        TTAdSdk.start(callback);
    }

    public static boolean isSdkReady() {
        return TTAdSdk.isInitSuccess();
    }
}
