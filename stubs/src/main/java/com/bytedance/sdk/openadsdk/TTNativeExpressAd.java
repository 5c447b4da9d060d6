// Stand-in for the Pangle ad SDK (a host SDK that cannot run here): a banner ad (the stand-in never delivers one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void destroy();
}
