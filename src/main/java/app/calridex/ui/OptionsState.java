/*
 * Plain holder shared by the options screen's spinner code. values, labels and adapter start null,
 * and OptionsSelectionListener indexes values by spinner position, so values must be set, in the
 * same order as the shown labels, before a selection arrives.
 */
package app.calridex.ui;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

import calridex.game.GameType;

import java.util.Arrays;
import java.util.List;

/**
 * The game type spinner: the preset types (values are GameType names, labels from
 * R.array.game_type_labels in the same order), the lists shown after the enabled custom types
 * are added, and the adapter that shows them. Reads the labels from the application, so it is
 * made after Application.onCreate.
 */
public final class OptionsState {

    public final int spinnerId = R.id.spinner_game_type;
    public final List<String> defaultValues = Arrays.asList(GameType.STANDARD_SIX_KITTY.toString(),
            GameType.STANDARD_FIVE_KITTY.toString(), GameType.STANDARD_FOUR_KITTY.toString(),
            GameType.STANDARD_NO_KITTY.toString(), GameType.FIFTY_TWO.toString());
    /**
     * The label array must have as many entries as defaultValues, in the same order, or positions
     * and type names no longer line up.
     */
    public final List<String> defaultLabels = Arrays.asList(
            CalriDexApplication.instance.getResources().getStringArray(R.array.game_type_labels));
    public List<String> values;
    public List<String> labels;
    public OptionsAdapter adapter;
}
