/*
 * Splash screen that decides whether to show an opening ad before entering the main screen. init
 * returns early if the activity was only brought to the front. Otherwise it picks a logo from a
 * stored class name, resets the ad counters, and either fetches ad settings from the server or
 * goes straight to scheduleSplash(false). The fetch writes into the shared static AdConfig,
 * retrying on errors, then calls scheduleSplash(true). After 500 ms the ad SDK is initialised, and
 * its callbacks either load a splash ad into mSplashContainer or call jumpToMain, which runs full
 * analytics setup, opens MainActivity and finishes without a transition.
 */
package application.of.hidden.editlogo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.box.start.CalculateStart1Activity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart2Activity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart3Activity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart4Activity;
import application.of.hidden.editlogo.ad.AdActivity;
import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.loginAndVip.model.AdConfigModel;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import rxhttp.wrapper.param.RxHttp;

import unnamed.AdConfig;
import unnamed.AdSdkManager;
import unnamed.BaseObserver;
import unnamed.Constants;
import unnamed.ScreenUtils;
import unnamed.SpHelper;
import unnamed.UserManager;

public class LauncherActivity extends BaseActivity {
    // 广告配置请求的次数
    public int retryCount = 1;

    @BindView(R.id.mSplashContainer)@SuppressLint("NonConstantResourceId")
    public FrameLayout mSplashContainer;
    @BindView(R.id.im_logo)
    public ImageView im_logo;
    @Override
    public void init() {

        // Activity 被带到前台时直接结束
        int flags = this.getIntent().getFlags();
        // Returning here skips all launch work below, so bringing the task forward does not rerun
        // the ad flow or open the main screen again.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
            return;
        }
        // The stored class name chooses one of four logo images. Each check is independent, and a
        // null or unmatched name keeps the layout's default image.
        String className=(String)SpHelper.get("to_class");
        if (className!=null){
            if(className.equals(CalculateStart1Activity.class.getName())){
                im_logo.setImageResource(R.mipmap.calculatal_icon1);
            }
            if(className.equals(CalculateStart2Activity.class.getName())){
                im_logo.setImageResource(R.mipmap.calculatal_icon2);
            }
            if(className.equals(CalculateStart3Activity.class.getName())){
                im_logo.setImageResource(R.mipmap.calculatal_icon3);
            }
            if(className.equals(CalculateStart4Activity.class.getName())){
                im_logo.setImageResource(R.mipmap.calculatal_icon4);
            }
        }


        UserManager.getInstance().refreshUser();
        // Resets the counters held on AdActivity so each launch starts with no ads counted.
        AdActivity.adCount = 0;
        AdActivity.lastAdTime = 0;

        if (Constants.showCustomerService) {
            UMConfigure.setLogEnabled(true);
        }
        // 根据配置决定是否获取广告配置
        if (AdConfig.adConfigEnabled) {
            fetchAdConfig();
        } else {
            scheduleSplash(false);
        }
    }
    public final void scheduleSplash(boolean showAd) {
        // Without a splash code id no ad can be requested, so skipAd is forced true. When
        // scheduleSplash(true) follows, the success callback then goes straight to the main
        // screen.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.skipAd = true;
        }
        // Waits 500 ms on the main looper so the logo stays visible briefly before SDK setup
        // begins.
        new Handler(getMainLooper()).postDelayed(() -> initAdSdk(showAd), 500);
    }
    private void initAdSdk(boolean showSplashAd) {
        Log.i("广告TAG", "开始初始化");
        AdSdkManager.init(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i("广告TAG", "初始化成功");
                runOnUiThread(() -> {

                    // Trace: with showSplashAd false (config fetch disabled), onInitResult(false)
                    // always skips to main. With true, a false AdConfig.showSplashAd or a true
                    // skipAd goes straight to main; otherwise onInitResult(true) loads the ad.
                    if (showSplashAd) {
                        if (AdConfig.showSplashAd) {

                            if (AdConfig.skipAd) {
                                onInitFinished();
                                return;
                            }
                            onInitResult(true);

                        } else {
                            onInitFinished();
                        }

                    } else {
                        onInitResult(false);
                    }


                });
            }

            @Override
            public void fail(int code, String msg) {
                Log.i("广告TAG", "初始化失败");
                // An SDK failure marks ads as skipped in the shared AdConfig, then navigates.
                // runOnUiThread is used because navigation must happen on the main thread.
                AdConfig.skipAd = true;
                runOnUiThread(() -> onInitFinished());
            }

            private void onInitResult(boolean showSplashAd) {

                // Checks the same flags the success callback already tested, so when it is reached
                // with true, this leads to showSplash.
                if (AdConfig.showSplashAd && showSplashAd) {

                    if (AdConfig.skipAd) {
                        skipToMain(LauncherActivity.this);
                        return;
                    }
                    showSplash(LauncherActivity.this);
                } else {
                    skipToMain(LauncherActivity.this);
                }

            }


            private void onInitFinished() {

                skipToMain(LauncherActivity.this);


            }
        });
    }
    public final void jumpToMain() {
        initAnalytics();
        // Analytics starts here, after the config fetch may have replaced Constants.umengId, so
        // UMConfigure.init uses a server-supplied key when one was returned.
        MainActivity.launch(mActivity);
        finish();
    }
    public final void initAnalytics() {
        UMConfigure.init(this, Constants.umengId, getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public final void loadSplashAd() {
        // Loads nothing unless the SDK reports it is ready.
        if (!AdSdkManager.isSdkReady()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // The express size comes from ScreenUtils, with its height derived from the screen height;
        // the accepted image size is the full screen width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getExpressWidth(this), ScreenUtils.getExpressHeight(this, screenHeight))
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();

        // 3000 is the load timeout in milliseconds handed to the SDK.
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null)
                    return;
                // The container is made visible only once rendering has succeeded.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);

                //设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closetype) {
                        // Every close type, whatever closetype holds, leads to the main screen.
                        skipToMain(LauncherActivity.this);
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }
                });
            }

            //广告加载失败时会回调
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A load failure goes to the main screen rather than leaving the launcher waiting.
                skipToMain(LauncherActivity.this);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                // A render failure goes to the main screen as well.
                skipToMain(LauncherActivity.this);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }
        }, 3000);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition on every finish, including
        // the early return in init.
        overridePendingTransition(0, 0);
    }

    public final void fetchAdConfig() {
        // The package name sent is this package, a dot and the channel string; channel "oppo"
        // sends application.of.hidden.editlogo.oppo. RxLife.toMain delivers results on the main
        // thread, tied to this activity's lifecycle.
        RxHttp.postForm("api/queryAdIdByPackage")
                .add("packageName", "application.of.hidden.editlogo." + App.getInstance().getString(R.string.channel))
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // retryCount starts at 1. The first error raises it to 2 and refetches,
                        // the second raises it to 3 and refetches, and the third finds 3 > 2 and
                        // continues. That makes three requests at most before launching with the
                        // current AdConfig.
                        if (getRetryCount(LauncherActivity.this) > 2) {
                            continueLaunch(LauncherActivity.this);
                        } else {
                            incrementRetryCount(LauncherActivity.this);
                            reloadAdConfig(LauncherActivity.this);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        System.out.println(adConfigModel);
                        // Only code 200 with status 1 applies the server settings. Otherwise only
                        // closeAd decides skipAd, and every other AdConfig field keeps its
                        // previous value.
                        if (adConfigModel.getCode() == 200 && 1 == adConfigModel.getStatus()) {

                            AdConfig.setAdAppId(adConfigModel.getAdAppId());
                            AdConfig.setSplashCodeId(adConfigModel.getSplashCodeId());
                            AdConfig.setVideoCodeId(adConfigModel.getVideoCodeId());
                            AdConfig.setDialogCodeId(adConfigModel.getDialogCodeId());
                            AdConfig.setBannerCodeId(adConfigModel.getBannerCodeId());
                            // For this build's channel, ads are skipped when that channel's server
                            // value equals "2.7.4", ignoring case. Channel "vivo" with getVivo()
                            // returning "2.7.4" sets skipAd true; "2.7.3" sets it false. A channel
                            // not listed leaves skipAd unchanged.
                            switch (App.getInstance().getString(R.string.channel)) {
                                case "tecent":
                                     AdConfig.skipAd =  "2.7.4".equalsIgnoreCase(adConfigModel.getTencent());
                                    break;
                                case "oppo":
                                     AdConfig.skipAd =  "2.7.4".equalsIgnoreCase(adConfigModel.getOppo());
                                    break;
                                case "vivo":
                                     AdConfig.skipAd =  "2.7.4".equalsIgnoreCase(adConfigModel.getVivo());
                                    break;
                                case "baidu":
                                     AdConfig.skipAd =  "2.7.4".equalsIgnoreCase(adConfigModel.getBaidu());
                                    break;
                                case "huawei":
                                     AdConfig.skipAd =  "2.7.4".equalsIgnoreCase(adConfigModel.getHuawei());
                                    break;
                                case "xiaomi":
                                     AdConfig.skipAd =   "2.7.4".equalsIgnoreCase(adConfigModel.getXiaomi());
                                    break;
                                case "three":
                                     AdConfig.skipAd =  "2.7.4".equalsIgnoreCase(adConfigModel.getThree());
                                    break;

                                case "honor":
                                     AdConfig.skipAd =  "2.7.4".equalsIgnoreCase(adConfigModel.getHonor());
                                    break;

                            }

                            // closeAd equal to 1 overrides the per-channel result above.
                            if (adConfigModel.getCloseAd() == 1) {
                                AdConfig.skipAd = true;
                            }
                            AdConfig.adMode = adConfigModel.getVacationNormal();
                            AdConfig.adMode = adConfigModel.getAdGeneralMode();
                            // The splash ad is enabled for any value other than 1, so both 0 and 2
                            // turn it on.
                            AdConfig.showSplashAd =  adConfigModel.getIsShowSplashAd()!=1;
                            // The server's analytics key replaces the current one only if it is
                            // longer than five characters; null or shorter values are ignored.
                            if (adConfigModel.getUmengId() != null && adConfigModel.getUmengId().length() > 5) {
                                Constants.umengId = adConfigModel.getUmengId();
                            }

                        } else {
                            AdConfig.skipAd =  1 == adConfigModel.getCloseAd();
                        }
                        // Runs after both branches, so every response that arrives moves on to
                        // scheduleSplash(true).
                        continueLaunch(LauncherActivity.this);


                    }
                });


    }

    public static void continueLaunch(LauncherActivity activity) {
        activity.onConfigLoaded();
    }

    public static int getRetryCount(LauncherActivity activity) {
        return activity.retryCount;
    }

    public static int incrementRetryCount(LauncherActivity activity) {
        // Post-increment returns the old value; callers only need the side effect.
        return activity.retryCount++;
    }

    public static void reloadAdConfig(LauncherActivity activity) {
        activity.fetchAdConfig();
    }
    public final void onConfigLoaded() {
        scheduleSplash(true);
    }
    public static void skipToMain(LauncherActivity activity) {
        activity.jumpToMain();
    }

    public static void showSplash(LauncherActivity activity) {
        activity.loadSplashAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removes any ad views from the container before teardown. The null check covers the case
        // where the field was never bound.
        if (mSplashContainer != null)
            mSplashContainer.removeAllViews();
        super.onDestroy();
    }

}
