package application.of.hidden.editlogo.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.entity.event.EventBusBean;
import application.of.hidden.editlogo.loginAndVip.model.UserEvent;
import application.of.hidden.editlogo.util.FuncSwitchUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCloseEvent;
import unnamed.AdConfig;
import unnamed.PromptHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserManager;

/**
 * 广告使用
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Class name of the page that last asked for an ad. Only that page reacts to the close event,
     * and it clears the name so it reacts once.
     */
    public static String currentActivityName;
    public static long lastAdTime;
    /**
     * Minimum gap between banners: 2 * 60 * 1000 = 120000 ms. The fields are static, so every
     * AdActivity shares this timer.
     */
    public static long adIntervalMillis = 2 * 60 * 1000;

    /**
     * 显示辅助方法
     *
     * @param parent
     */
    public final void showBanner(ViewGroup parent) {
        // A banner needs ads enabled, not closed by the server (skipAd), and a pageType other than 5.
        if (AdConfig.enabled && !AdConfig.skipAd && AdConfig.pageType != 5) {
            if (System.currentTimeMillis() - lastAdTime >= adIntervalMillis) {
                // The time is stamped before showing, so any other page opened within two minutes
                // gets no banner.
                lastAdTime = System.currentTimeMillis();
                PromptHelper.getInstance().with(this).show(parent);
            }
        }
    }

    public void registerAdBus() {
        FuncSwitchUtils.checkUserVip();
        // Set before showAd so the later close event finds this page.
        currentActivityName = getClass().getName();
        PromptHelper.getInstance().showAd(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent baseEventBus) {
        if (getClass().getName().equals(currentActivityName)) {
            currentActivityName = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doBaseEvent(EventBusBean baseEventBus) {
        Log.d("testXX", "doEvent :" + baseEventBus.getTag());
        // Refreshes only for a VIP user, and only on the page that last asked for an ad.
        if (UserManager.getInstance().isVip()) {
            if (getClass().getName().equals(currentActivityName)) {
                //用戶状态刷新
                onUserStateChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUserEvent(UserEvent baseEventBus) {
        if (UserManager.getInstance().isVip()) {
            if (getClass().getName().equals(currentActivityName)) {
                //用戶状态刷新
                onUserStateChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the @Subscribe handlers receive events. A banner is tried only if
        // the layout has adFlContainer.
        registerEventBus();
        ViewGroup adContainer = findViewById(R.id.adFlContainer);
        if (adContainer != null) {
            showBanner(adContainer);
        }
    }

    public static long adCount;

    /** The page listens on the bus from its init on, before the requests it starts answer. */
    public void initAd() {
        registerEventBus();
    }

    /** Closes the loading the page shows while it waits. */
    public void hideAdLoading() {
        hideLoading();
    }

    public void onAdClosed() {
        setupNavigation();
    }

    /** The other version's ad timing, reset by its LauncherActivity at each start. */
    public static long lastAdStartTime;
    public static long lastAdEndTime;
    public static boolean splashEnabled;

    /** Shows an ad; the page's next step (setupNavigation) runs once it is closed. */
    public void navigateAfterAd() {
        registerAdBus();
    }

    protected void setupNavigation() {
    }

    /** A banner into the page's container (the other version's pages have a second one, left empty). */
    public void loadBanner(ViewGroup banner, ViewGroup banner2) {
        showBanner(banner);
    }

    public void showBannerAd(ViewGroup banner, ViewGroup banner2) {
        loadBanner(banner, banner2);
    }

    public void onUserStateChanged() {
    }
}
