// Stand-in for the Pangle ad SDK, a host SDK that cannot run here: init succeeds, a splash finds no ad, a banner
// finds no ad, a full-screen ad loads and closes as soon as it is shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public final class TTAdSdk {
    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public interface Callback extends InitCallback {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        start(callback);
    }

    public static void start(InitCallback callback) {
        initSuccess = true;
        if (callback != null) callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return context -> new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
                listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad"));
            }

            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                listener.onError(NO_AD, "no ad");
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, "no ad");
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd() {
                    private FullScreenVideoAdInteractionListener l;

                    @Override
                    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
                        this.l = l;
                    }

                    @Override
                    public void showFullScreenVideoAd(Activity activity) {
                        // With no listener set, this stub shows nothing. The real SDK opens its
                        // video screen either way and can also report onVideoComplete, which this
                        // stub never calls.
                        if (l == null) return;
                        l.onAdShow();
                        l.onAdClose();
                    }
                });
            }
        };
    }

    /** The SDK's "no ad" error code. */
    private static final int NO_AD = 20001;
}
