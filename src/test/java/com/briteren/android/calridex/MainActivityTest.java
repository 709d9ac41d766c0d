/*
 * Starts the launcher activity with a newly built settings store and checks what a first start
 * shows. The skill spinner holds one entry per resource string, with the stored default selected.
 * The game type spinner begins with the preset labels, and the kitty text is looked up from the
 * stored game variation.
 */
package com.briteren.android.calridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cards.PreferenceSettings;

/**
 * The launcher screen, started through the app's own CalriDexApplication: both spinners filled,
 * New game shown, and the kitty label of the chosen game type.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsSpinnersNewGameAndKittyLabel() {
        // Robolectric keeps static fields from test to test: a fresh settings store, as a new process has.
        PreferenceSettings.instance = null;
        // The application holds its own static reference, so it is pointed at the new instance;
        // otherwise the activity would read the previous test's store.
        CalriDexApplication.settings = PreferenceSettings.getInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof CalriDexApplication);

        Spinner levels = activity.findViewById(R.id.spinner_player_levels);
        assertEquals(activity.getResources().getStringArray(R.array.computer_skill_levels).length,
                levels.getAdapter().getCount());
        // Stored levels "3,3,3,3" by default: the third entry.
        assertEquals(2, levels.getSelectedItemPosition());

        Spinner types = activity.findViewById(R.id.spinner_game_type);
        String[] presets = activity.getResources().getStringArray(R.array.game_type_labels);
        // The check is at-least rather than equal, so entries beyond the presets may follow them.
        assertTrue(types.getAdapter().getCount() >= presets.length);
        assertEquals(presets[0], types.getAdapter().getItem(0));
        assertEquals(0, types.getSelectedItemPosition());

        Button newGame = activity.findViewById(R.id.start_calridex);
        assertEquals(View.VISIBLE, newGame.getVisibility());
        assertEquals(activity.getString(R.string.new_game), newGame.getText().toString());

        TextView kitty = activity.findViewById(R.id.random_kitty_id);
        assertEquals(View.VISIBLE, kitty.getVisibility());
        // KITTY_LABELS maps each game variation to a string resource id, so the expected text
        // follows whatever variation is stored.
        int label = MainActivity.KITTY_LABELS.get(CalriDexApplication.settings.getGameVariation());
        assertEquals(activity.getString(label), kitty.getText().toString());
    }
}
