/*
 * Holds the two spinner states of an options screen together with per-variant display choices. By
 * default it opens PlayActivity for a game and MainPreferencesActivity for the menu, shows the
 * kitty and hides the beta label; a variant changes these by assigning the public fields.
 */
package app.calridex.ui;

import com.briteren.android.calridex.R;
import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.preferences.MainPreferencesActivity;

/**
 * What one game variant's options screen shows and opens: its two spinners, the rule images, the
 * kitty and beta labels, and the activities for a game and for the settings menu.
 */
public final class ScreenState {

    public final SpinnerState levelSpinner;
    public final OptionsState gameTypeSpinner;
    public Class gameActivityClass = PlayActivity.class;
    public Class menuActivityClass = MainPreferencesActivity.class;
    public int equalsImageRes = R.drawable.rule_equals;
    public int howMuchImageRes = R.drawable.rule_howmuch;
    public boolean showKitty = true;
    public boolean showBetaLabel = false;

    public ScreenState(SpinnerState levelSpinner, OptionsState gameTypeSpinner) {
        this.levelSpinner = levelSpinner;
        this.gameTypeSpinner = gameTypeSpinner;
    }
}
