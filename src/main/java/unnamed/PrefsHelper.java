/*
 * Each instance opens one private preferences file by its name. Reads return the given default
 * when the key is absent. Writes use apply(), which updates the in-memory values at once and saves
 * to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file with typed get/put. */
public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
