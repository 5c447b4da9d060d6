// Stand-in for the virtual-app engine (a host SDK that cannot run here): its log, and a view of an ActivityThread record.
package com.zenvolix.lib;

import android.app.Activity;
import android.util.Log;
import java.lang.reflect.Field;

public final class FLog {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** record: an ActivityThread.ActivityClientRecord. */
    public static Record wrap(Object record) {
        return new Record(record);
    }

    public static final class Record {
        private final Object record;

        Record(Object record) {
            this.record = record;
        }

        public Activity activity() {
            try {
                Field f = record.getClass().getDeclaredField("activity");
                f.setAccessible(true);
                return (Activity) f.get(record);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
