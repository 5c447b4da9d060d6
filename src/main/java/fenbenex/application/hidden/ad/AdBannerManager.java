package fenbenex.application.hidden.ad;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The page whose banners are shown, and whether they refresh by themselves. */
public final class AdBannerManager {
    private static final AdBannerManager instance = new AdBannerManager();
    private WeakReference<Activity> activity;
    private boolean enabled = true;

    public static AdBannerManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
