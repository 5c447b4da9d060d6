/*
 * Keeps the preferences in a static field, so with(context).init() must run once before any static
 * get, put or clear. put picks the typed setter from the value's runtime class and stores anything
 * else as its string. get returns the raw stored object, and its typed overload casts it
 * unchecked.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings store on SharedPreferences; App opens it with with(context).init(). */
public final class SpHelper {
    private static SharedPreferences prefs;
    private final Context context;

    private SpHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SpHelper with(Context context) {
        return new SpHelper(context);
    }

    public void init() {
        prefs = context.getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    /** The stored value of any type, or null. */
    public static Object get(String key) {
        return prefs.getAll().get(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value = get(key);
        // The cast is unchecked: a stored Integer read with a String default fails only where the
        // result is used as a String.
        return value == null ? defaultValue : (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    public static void clear() {
        prefs.edit().clear().apply();
    }
}
