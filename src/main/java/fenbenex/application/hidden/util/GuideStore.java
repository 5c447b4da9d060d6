/*
 * Wraps one named, private SharedPreferences file for integer counters. putInt writes through
 * apply, so a read right after it sees the new value while the disk copy may still lag.
 */
package fenbenex.application.hidden.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Counters of the guides, in the preferences of the given name. */
public final class GuideStore {
    private final SharedPreferences preferences;

    public GuideStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
