// Stand-in for the 7moor customer-service SDK (a host SDK that cannot run here): init only, which does nothing.
package com.moor.imkf.utils;

import android.content.Context;

public final class YKFUtils {
    public static void init(Context context) {
    }
}
