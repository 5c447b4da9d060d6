/*
 * Application subclass that sets up storage, analytics, customer service and database libraries at
 * startup, and keeps a static reference to the running instance for global access.
 * attachBaseContext runs before onCreate. It initialises MMKV first because it then reads the
 * "isRestart" flag from the "app" MMKV store. It configures FCore and registers a screen-off
 * receiver only when markRestart has set that flag. onCreate publishes the instance before the
 * other initialisers, then registers lifecycle callbacks that keep ActivityStack in step with
 * created and destroyed activities.
 */
package application.of.hidden.editlogo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import application.of.hidden.editlogo.util.FuncSwitchUtils;

import com.zenvolix.lib.FCore;
import com.zenvolix.lib.PrivateSecurityReceiver;
import com.moor.imkf.utils.YKFUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

import unnamed.ActivityStack;
import unnamed.AppInitializer;
import unnamed.BaseApplication;
import unnamed.Constants;
import unnamed.FileUtils;
import unnamed.SpHelper;

@SuppressLint("SdCardPath")
public class App extends BaseApplication {
    public static final String TAG = App.class.getSimpleName();
    /**
     * Assigned in onCreate and null before that, so code running from attachBaseContext or earlier
     * cannot use it.
     */
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Reads the "rewarvip" integer from the "app" MMKV store and returns 0 when it was never
     * written. It needs MMKV.initialize, which attachBaseContext has already run.
     */
    public static int getRewardVip() {
        MMKV mmkv = MMKV.mmkvWithID("app");
        return mmkv.decodeInt("rewarvip", 0);
    }


    /** The other version's name for the app. */
    public static App getContext() {
        return instance;
    }

    /** The other version's folders: saved pictures, and the icon folder (stored icons and themes). */
    public String getSaveDirPath() {
        // Only builds the path to the "save" folder under app-specific external storage. The
        // folder itself is not created here.
        return new File(getExternalFilesDir(null), "save").getPath();
    }

    public File getIconDir() {
        return new File(getExternalFilesDir(null), "icon");
    }

    public String getIconDirPath() {
        return getIconDir().getPath();
    }

    /**
     * Persists the flag that isRestart reads in attachBaseContext, so the FCore setup only takes
     * effect on a later process start, not in the current one.
     */
    public static void markRestart() {
        MMKV mmkv= MMKV.mmkvWithID("app");
        mmkv.encode("isRestart",true);
    }
    public String getCachePath() {
        // Goes through the static instance rather than this, so it depends on onCreate having run.
        String path = instance.getCacheDir().getPath();
        logParts("getCachePath(): ", path, (FileUtils.describePath(path)));
        return path;
    }

    @Override
    public  void attachBaseContext(@Nullable Context base) {
        super.attachBaseContext(base);
        // Must come before isRestart, which opens an MMKV store.
        MMKV.initialize(base);
        if(isRestart()){
            Log.e("attachBaseContext","attachBaseContext");
            FCore.get().init(base);
            FCore.get().setAllowSystemInteraction(true);
            FCore.get().setAutoPreloadApplication(true);
            FCore.get().setDisableKill(true);
            IntentFilter screenOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            // From API 33 a runtime receiver must declare whether it is exported.
            // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. ACTION_SCREEN_OFF is
            // delivered only to receivers registered at runtime.
            if (Build.VERSION.SDK_INT >= 33) base.registerReceiver(new PrivateSecurityReceiver(), screenOff, Context.RECEIVER_NOT_EXPORTED);
            else base.registerReceiver(new PrivateSecurityReceiver(), screenOff);
        }
    }
        public  boolean isRestart() {
            MMKV mmkv= MMKV.mmkvWithID("app");
       return mmkv.decodeBool("isRestart",false);
        }
    /**
     * Joins the parts with no separator, so ("a: ", "b") logs "a: b". A null or empty array logs
     * an empty line.
     */
    public final void logParts(String... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null && parts.length > 0) {
            for (String part : parts) {
                builder.append(part);
            }
        }
        Log.d(TAG, builder.toString());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initialisers below so any of them calling App.getInstance receives this
        // object.
        instance = this;
        AppInitializer.init(this);
        LitePal.initialize(this);
        // Pre-initialisation only; the full UMConfigure.init call happens later in
        // LauncherActivity.initAnalytics.
        UMConfigure.preInit(this,Constants.umengId,getString(R.string.channel));
        FuncSwitchUtils.fetchSwitchConfig();
        // 云客服
        YKFUtils.init(this);
        SpHelper.with(this).init();
        registerActivityCallbacks();
    }
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityStack.addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                List<Activity> activities = ActivityStack.getActivities();
                // Removes only activities the stack actually holds, so destroying one that was
                // never added leaves the stack unchanged.
                if (activities != null && !activities.isEmpty() && activities.contains(activity)) {
                    ActivityStack.removeActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }
        });
    }


}
