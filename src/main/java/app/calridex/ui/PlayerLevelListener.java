/*
 * Writes the chosen entry of SpinnerState.LEVEL_VALUES as the whole playerComputerLevels string,
 * saved asynchronously with apply().
 */
package app.calridex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.briteren.android.calridex.CalriDexApplication;

/**
 * Computer level spinner: stores the chosen level for all four players. The last entry (levels
 * set per player) keeps the stored levels.
 */
public final class PlayerLevelListener implements AdapterView.OnItemSelectedListener {

    public final GameOptionsActivity host;

    public PlayerLevelListener(GameOptionsActivity host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: with five level values, positions 0 to 3 store their value, and position 4, the
        // last, writes nothing.
        if (position < SpinnerState.LEVEL_VALUES.size() - 1) {
            CalriDexApplication.settings.prefs.edit()
                    .putString("playerComputerLevels", SpinnerState.LEVEL_VALUES.get(position)).apply();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
