// Stand-in for the virtual-app engine (a host SDK that cannot run here): reads the process's ActivityThread.
package com.zenvolix.lib;

import java.lang.reflect.Field;
import java.util.Map;

public final class ActivityThreadHelper {
    public static final ActivityThreadHelper activityThread = new ActivityThreadHelper();

    /** The running activities' records by token, or null when they cannot be read. */
    public Map<?, ?> mActivities() {
        try {
            Class<?> c = Class.forName("android.app.ActivityThread");
            Object thread = c.getMethod("currentActivityThread").invoke(null);
            Field f = c.getDeclaredField("mActivities");
            f.setAccessible(true);
            return thread == null ? null : (Map<?, ?>) f.get(thread);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
