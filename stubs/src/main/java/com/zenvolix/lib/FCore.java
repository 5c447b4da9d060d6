// Stand-in for the virtual-app engine (a host SDK that cannot run here): no app runs inside a space. It keeps the
// packages put into each user's space on this device (SharedPreferences "fcore_space", APK copies under files/fcore)
// and launching one hands the package's launch intent to the system.
package com.zenvolix.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FCore {
    private static FCore instance;
    private static Context context;
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized FCore get() {
        if (instance == null) instance = new FCore();
        return instance;
    }

    public void init(Context base) {
        context = base;
    }

    public void setAllowSystemInteraction(boolean allow) {
    }

    public void setAutoPreloadApplication(boolean preload) {
    }

    public void setDisableKill(boolean disable) {
    }

    /** There is no separate engine server process here. */
    public static boolean isServer() {
        return false;
    }

    /** True in the process that started the engine. */
    public static boolean isHost() {
        return context != null;
    }

    /** source: an APK path, a content: or file: uri string, or the name of a package installed on this device. */
    public InstallResult installPackageAsUser(String source, int userId) {
        if (source.startsWith("content:") || source.startsWith("file:")) return installPackageAsUser(Uri.parse(source), userId);
        if (new File(source).isFile()) {
            try (InputStream in = new FileInputStream(source)) {
                return installApk(in, userId);
            } catch (IOException e) {
                return new InstallResult(false, null, e.toString());
            }
        }
        try {
            pm().getPackageInfo(source, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new InstallResult(false, source, "package not found: " + source);
        }
        prefs().edit().putString(userId + "/" + source, "").apply();
        return new InstallResult(true, source, "success");
    }

    public InstallResult installPackageAsUser(Uri apk, int userId) {
        try (InputStream in = context().getContentResolver().openInputStream(apk)) {
            return installApk(in, userId);
        } catch (IOException | RuntimeException e) {
            return new InstallResult(false, null, e.toString());
        }
    }

    private InstallResult installApk(InputStream in, int userId) throws IOException {
        File dir = new File(context().getFilesDir(), "fcore");
        dir.mkdirs();
        File tmp = File.createTempFile("install", ".apk", dir);
        Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PackageInfo info = pm().getPackageArchiveInfo(tmp.getPath(), 0);
        if (info == null) {
            tmp.delete();
            return new InstallResult(false, null, "not an APK");
        }
        File apk = new File(dir, info.packageName + ".apk");
        Files.move(tmp.toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        prefs().edit().putString(userId + "/" + info.packageName, apk.getPath()).apply();
        return new InstallResult(true, info.packageName, "success");
    }

    public boolean isInstalled(String packageName, int userId) {
        return prefs().contains(userId + "/" + packageName);
    }

    public void uninstallPackageAsUser(String packageName, int userId) {
        prefs().edit().remove(userId + "/" + packageName).commit();
        for (String key : prefs().getAll().keySet()) if (key.endsWith("/" + packageName)) return;
        new File(new File(context.getFilesDir(), "fcore"), packageName + ".apk").delete();
    }

    /** The space's packages of this user, by package name: as installed on this device, else read from the APK copy. */
    public List<PackageInfo> getInstalledPackages(int flags, int userId) {
        List<PackageInfo> list = new ArrayList<>();
        for (java.util.Map.Entry<String, ?> e : new TreeMap<>(prefs().getAll()).entrySet()) {
            if (!e.getKey().startsWith(userId + "/")) continue;
            String apk = (String) e.getValue();
            PackageInfo info;
            try {
                info = pm().getPackageInfo(e.getKey().substring(e.getKey().indexOf('/') + 1), flags);
            } catch (PackageManager.NameNotFoundException ex) {
                info = apk.isEmpty() ? null : pm().getPackageArchiveInfo(apk, flags);
                if (info != null && info.applicationInfo != null) {
                    info.applicationInfo.sourceDir = apk;
                    info.applicationInfo.publicSourceDir = apk;
                }
            }
            if (info != null) list.add(info);
        }
        return list;
    }

    public List<ApplicationInfo> getInstalledApplications(int flags, int userId) {
        List<ApplicationInfo> list = new ArrayList<>();
        for (PackageInfo info : getInstalledPackages(flags, userId)) if (info.applicationInfo != null) list.add(info.applicationInfo);
        return list;
    }

    /** Hands the package's launch intent to the system; false when the space or the device lacks it. */
    public boolean launchApk(String packageName, int userId) {
        Intent intent = pm().getLaunchIntentForPackage(packageName);
        if (!isInstalled(packageName, userId) || intent == null) return false;
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    private PackageManager pm() {
        return context().getPackageManager();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences("fcore_space", Context.MODE_PRIVATE);
    }

    private static Context context() {
        if (context == null) throw new IllegalStateException("FCore.init(Context) was not called");
        return context;
    }
}
