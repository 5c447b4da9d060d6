/*
 * Base fragment that places an ad before a follow-up step. It records its class name in the shared
 * static AdActivity.currentActivityName and asks PromptHelper for an ad. When an AdCloseEvent
 * arrives on the main thread, the matching fragment runs onAdClosed.
 */
package application.of.hidden.editlogo.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import application.of.hidden.editlogo.base.BaseFragment;
import application.of.hidden.editlogo.util.FuncSwitchUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCloseEvent;
import unnamed.PromptHelper;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广告
 */
public abstract class AdFragment extends BaseFragment {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent baseEventBus) {
        // Only the page whose class matches the stored name reacts; clearing the name stops a
        // repeated close event from firing again.
        if (getClass().getName().equals(AdActivity.currentActivityName)) {
            AdActivity.currentActivityName = null;
            onAdClosed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    /**
     * 开始检查广告开关
     */
    public void startAdCheck() {
        FuncSwitchUtils.checkUserVip();
        AdActivity.currentActivityName = getClass().getName();
        PromptHelper.getInstance().showAd(activity);
    }

    /**
     * 检查开关是否开启
     *
     * @param key
     */
    public void checkAdSwitch(String key) {
        // If the switch for key allows the function, the next step runs at once with no ad;
        // otherwise the ad path of startAdCheck is used, without its VIP check.
        if (FuncSwitchUtils.canUseFunc(key)) {
            onAdClosed();
        } else {
            AdActivity.currentActivityName = getClass().getName();
            PromptHelper.getInstance().showAd(activity);
        }
    }


    public void onAdClosed() {
    }
}
