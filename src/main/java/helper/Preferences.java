/*
 * Stores typed values in the app's private "settings" preferences. Booleans are written as
 * booleans and any other value as its string form, so get returns a String for those.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The stored value of any type, or defaultValue when there is none. */
    public static Object get(Context context, String key, Object defaultValue) {
        // getAll holds values of every type, so a key written by put comes back as a Boolean or a
        // String. A missing key gives defaultValue.
        Object value = prefs(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else {
            // String.valueOf turns null into the text "null", so putting null stores that text and
            // does not remove the key.
            prefs(context).edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
