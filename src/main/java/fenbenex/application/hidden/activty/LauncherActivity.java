/*
 * Launch screen that fetches the remote ad configuration, decides whether ads are off, may show a
 * splash ad, and then opens MainActivity and finishes. init picks one of two config requests; each
 * writes the shared static AdConfig flags and, after a reply or its last retry, calls next. next
 * waits 500 ms and runs startSplash. startSplash either goes straight to MainActivity or
 * initialises analytics and the ad SDK and loads the splash, whose error, timeout, skip and
 * time-over callbacks all lead to openMainActivity.
 */
package fenbenex.application.hidden.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import application.of.hidden.editlogo.R;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import io.reactivex.rxjava3.observers.DefaultObserver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import unnamed.Constants;

import fenbenex.application.hidden.MainActivity;
import application.of.hidden.editlogo.ad.AdActivity;
import unnamed.AdConfig;
import fenbenex.application.hidden.ad.AdPermissionHelper;
import unnamed.ScreenUtils;
import application.of.hidden.editlogo.base.BaseActivity;
import fenbenex.application.hidden.entity.AdConfigModel;

public class LauncherActivity extends BaseActivity {

    /**
     * Starts at 1 and is shared by both config requests; a failure retries while the count is at
     * most 2, so there are three attempts in all (1 to 2, 2 to 3, then 3 > 2 stops and calls
     * next).
     */
    private int retryCount = 1;
    // Shrinks the requested splash height to four fifths
    private boolean shrinkSplash = false;

    /**
     * Filled by LauncherActivity_ViewBinding; holds the splash ad view.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    private TTAdNative adNative;
    /**
     * finish is overridden below to drop the transition animation, so the switch to the main
     * screen is not animated.
     */
    private void openMainActivity(){
        startActivity(new Intent(mContext,MainActivity.class));
        finish();
    }

    /**
     * Posts the key from AdConfig and sets the ads-off flag, vacation and the ad interval from the
     * reply; init uses it when the config key is not "1" and a splash code id is present.
     */
    private void getFreeOld() {
        RxHttp post = RxHttp.postForm("api/queryConfigByKey");
        post.add("key", AdConfig.getConfigKey());
        post.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> map = adConfigModel.getObj();
                            if (map != null) {
                                String status = map.get("status");
                                // Ads are off when status is "0" and this channel's map entry is
                                // "1.2". Otherwise, when closeAd is not -1 and the channel is one
                                // of the two names checked, closeAd == 1 decides; in every other
                                // case the channel's entry equalling "1.2", ignoring case,
                                // decides.
                                if ("0".equals(status) && "1.2".equalsIgnoreCase(map.get(getString(R.string.channel))))
                                    AdConfig.adClosed = true;
                                else {
                                    String channel = getString(R.string.channel);
                                    if (adConfigModel.getCloseAd() != -1) {
                                        if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                            AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                                        } else AdConfig.adClosed = "1.2".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                    } else AdConfig.adClosed = "1.2".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                }
                                // Later assignments win: the server's vacation value is replaced
                                // by 0 when status is "0", and a "meizu" entry of "1" or "2"
                                // overrides both.
                                AdConfig.vacation = adConfigModel.getVacation();
                                if ("0".equals(status))
                                    AdConfig.vacation = 0;

                                String meizu = map.get("meizu");
                                if ("1".equals(meizu))
                                    AdConfig.vacation = 1;
                                else if ("2".equals(meizu))
                                    AdConfig.vacation = 2;

                                String baidu = map.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        // The entry is a count of minutes, e.g. "5" gives 5 × 60 ×
                                        // 1000 = 300000 ms; a non-numeric value is logged and the
                                        // previous interval is kept.
                                        AdActivity.adIntervalMillis = Integer.parseInt(baidu) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Without a map, and below for a non-200 code, only the closeAd
                                // field is consulted.
                                AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                        }
                        // Runs for every reply, whatever its code, so the launcher always moves on
                        // after a response.
                        next();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the third failure the flow continues with whatever AdConfig
                        // already holds.
                        if (retryCount > 2) {
                            next();
                        } else {
                            retryCount += 1;
                            getFreeOld();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initUM() {
        UMConfigure.init(this, Constants.umengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Requests a splash sized to the screen and waits up to 3000 ms, the last argument of
     * loadSplashAd; the error and timeout callbacks go to the main screen.
     */
    private void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        float expressViewWidth = ScreenUtils.getExpressWidth(this);
        int imageWidth = ScreenUtils.getScreenWidth(this);
        int imageHeight = ScreenUtils.getScreenHeight(this);
        float expressViewHeight = ScreenUtils.getExpressHeight(this, imageHeight);
        // When set, both requested heights drop to four fifths, e.g. an image height of 2000
        // becomes 1600.
        if (shrinkSplash) {
            expressViewHeight = (expressViewHeight * 4.0f) / 5.0f;
            imageHeight = (int) ((imageHeight * 4) / 5.0f);
        }
        adNative = AdPermissionHelper.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("广告TAG", String.valueOf(s));
                openMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ttSplashAd == null) {
                    return;
                }
                View view = ttSplashAd.getSplashView();
                // The ad view is attached only while the activity is still alive and the container
                // is bound; otherwise the launcher moves straight on.
                if (view != null && !isFinishing() && mSplashContainer != null) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // With ads marked off, the shown splash is made unclickable and disabled so
                    // taps do nothing.
                    if (AdConfig.adClosed) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    openMainActivity();
                }
                // Skipping or letting the countdown run out both open the main screen; click and
                // show events are only logged.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        openMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        openMainActivity();
                    }
                });
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean downloadActive = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!downloadActive) {
                                downloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                        }
                    });
                }
            }

            // Called when the 3000 ms limit passes without a load.
            @Override
            public void onTimeout() {
                openMainActivity();
            }

        }, 3000);
    }

    /**
     * Analytics and the ad SDK are set up only when ads are on; an SDK init failure sets the
     * shared ads-off flag and goes on to the main screen.
     */
    private void startSplash() {
        if (!AdConfig.adClosed) {
            initUM();
            Log.i("广告TAG", "开始初始化");
            // Skips a second SDK initialisation once one has succeeded.
            if (TTAdSdk.isInitSuccess()) {//是否已经做过初始化动作
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdPermissionHelper.initSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG", "初始化失败");
                        AdConfig.adClosed = true;
                        openMainActivity();
                    }
                });
            }
        } else {
            openMainActivity();
        }
    }

    /**
     * Posts this app's fixed key and, besides the ads-off and vacation rules, stores the app name
     * and per-channel settings in AdConfig; init uses it when the config key is "1" or no splash
     * code id is known.
     */
    private void getFreeConfig() {
        RxHttp post = RxHttp.postForm("api/queryConfigByKey");
        post.add("key", "application.of.hidden.editlogo");
        post.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> map = adConfigModel.getObj();
                            if (map != null) {
                                AdConfig.setAppName(map.get("appName"));
                                AdConfig.setHuaweiConfig(map.get("huawei"));
                                AdConfig.setVivoConfig(map.get("vivo"));
                                AdConfig.setXiaomiConfig(map.get("xiaomi"));
                                AdConfig.setOppoConfig(map.get("oppo"));
                                AdConfig.setThreeConfig(map.get("three"));
                                String channel = getString(R.string.channel);
                                // Unlike getFreeOld, a status of "0" here only resets vacation and
                                // does not by itself turn ads off.
                                if (adConfigModel.getCloseAd() != -1) {
                                    if ("huawei".equals(channel) || "vivo".equals(channel))
                                        AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                                    else AdConfig.adClosed = "1.2".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                } else AdConfig.adClosed = "1.2".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                AdConfig.vacation = adConfigModel.getVacation();
                                if ("0".equals(map.get("status")))
                                    AdConfig.vacation = 0;
                                String meizu = map.get("meizu");
                                if ("1".equals(meizu))
                                    AdConfig.vacation = 1;
                                else if ("2".equals(meizu))
                                    AdConfig.vacation = 2;
                                String baidu = map.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdActivity.adIntervalMillis = Integer.parseInt(baidu) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                        }
                        next();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            next();
                        } else {
                            retryCount += 1;
                            getFreeConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * An empty splash code id forces ads off before the splash step; startSplash then runs 500 ms
     * later on this thread's looper.
     */
    private void next() {
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId()))
            AdConfig.adClosed = true;
        new Handler().postDelayed(() -> startSplash(), 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fb_activity_launcher;
    }

    /**
     * Drops the exit animation for every finish, including the early finish in init.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // When the intent only brings an existing task to the front, this instance closes at once
        // so the running screens show instead of a second launch flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the shared ad timing state and enables the splash before any config is fetched.
        AdActivity.lastAdStartTime = 0;
        AdActivity.lastAdEndTime = 0;
        AdActivity.splashEnabled = true;
        // A config key of "1" or an empty splash code id selects the request that also fills the
        // AdConfig channel settings.
        if ("1".equals(AdConfig.getConfigKey()) || TextUtils.isEmpty(AdConfig.getSplashCodeId()))
            getFreeConfig();
        else getFreeOld();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these run ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches the ad view before the activity is torn down.
        if (mSplashContainer != null)
            mSplashContainer.removeAllViews();
        super.onDestroy();
    }
}
