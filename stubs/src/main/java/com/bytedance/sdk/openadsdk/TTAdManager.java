// Stand-in for the Pangle ad SDK (a host SDK that cannot run here): makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
