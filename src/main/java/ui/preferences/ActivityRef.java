/*
 * Holds one final reference to a MainPreferencesActivity so it can be passed around as a single
 * value.
 */
package ui.preferences;

import com.briteren.android.cards.preferences.MainPreferencesActivity;

public final class ActivityRef {
    public final MainPreferencesActivity activity;

    public ActivityRef(MainPreferencesActivity mainPreferencesActivity) {
        this.activity = mainPreferencesActivity;
    }
}
