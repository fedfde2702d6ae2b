// Stand-in for yuku.afw.storage.Preferences (yuku's "afw" library): values in the app's default
// SharedPreferences, keyed by a String, an enum's name or a string resource (defaults from bool
// resources).
package yuku.afw.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import yuku.afw.App;

public class Preferences {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.context);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static boolean getBoolean(Enum<?> key, boolean def) {
        return getBoolean(key.name(), def);
    }

    public static boolean getBoolean(int keyStringResId, int defaultBoolResId) {
        return getBoolean(App.context.getString(keyStringResId), App.context.getResources().getBoolean(defaultBoolResId));
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setInt(Enum<?> key, int value) {
        prefs().edit().putInt(key.name(), value).apply();
    }
}
