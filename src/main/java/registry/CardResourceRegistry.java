/*
 * putPreference writes one string through a new editor and applies it: readers see the value at
 * once, and it reaches storage asynchronously.
 */
package registry;

import android.content.SharedPreferences;

/**
 * Preference write helper of the settings store.
 */
public final class CardResourceRegistry {

    /**
     * Stores value under key; a null value removes the key.
     */
    public static void putPreference(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
