/*
 * Edits a PlayerComputerLevelsPreference whose value is four comma-separated levels, one per seat
 * in the order north, east, south, west. onBindDialogView splits that value and sets up five
 * spinners over the level display names, four for the seats and one shared. It selects each seat's
 * level and shows the shared row only when all four levels match. The level_same checkbox switches
 * between the two layouts through a ClickHandler. On a positive close the value is rebuilt, either
 * from the shared spinner repeated four times or from the four seat spinners, and passed to
 * setLevels.
 */
package ui.preferences;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.briteren.android.cards.preferences.PlayerComputerLevelsPreference;
import com.briteren.android.cards.R;

import cards.Seat;

import androidx.preference.PreferenceDialogFragmentCompat;

import handlers.ClickHandler;

import java.util.Arrays;
import java.util.List;

public class PlayerLevelsDialogFragment extends PreferenceDialogFragmentCompat {
    /**
     * Saved when the dialog is bound. getSpinner, getSelectedLevel and updateVisibility all find
     * their views through it, so they need onBindDialogView to have run first.
     */
    public View rootView;
    /**
     * Level values from computer_level_values, indexed by spinner position. The spinners display
     * computer_level_entries, so the two arrays must line up by position.
     */
    public List levelNames;

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        this.rootView = view;
        List<String> levels = Arrays.asList(getContext().getResources().getStringArray(R.array.computer_level_entries));
        this.levelNames = Arrays.asList(getContext().getResources().getStringArray(R.array.computer_level_values));
        int[] initialSelections = new int[4];
        // The stored value must split into at least four parts, or reading parts[3] throws
        // ArrayIndexOutOfBoundsException. For example, "a,b,c,d" gives north a, east b, south c
        // and west d, and each part is then located in the preference's levelValues.
        String[] parts = ((PlayerComputerLevelsPreference) getPreference()).value.split(",");

        initialSelections[0] = ((PlayerComputerLevelsPreference) getPreference()).levelValues.indexOf(parts[0]);
        initialSelections[1] = ((PlayerComputerLevelsPreference) getPreference()).levelValues.indexOf(parts[1]);
        initialSelections[2] = ((PlayerComputerLevelsPreference) getPreference()).levelValues.indexOf(parts[2]);
        initialSelections[3] = ((PlayerComputerLevelsPreference) getPreference()).levelValues.indexOf(parts[3]);

        // Indices 0 to 3 are the seats and 4 is the shared spinner, matching the id order in
        // getSpinner. Each spinner gets its own adapter over the same names.
        for (int i = 0; i < 5; i++) {
            Spinner spinnerView = getSpinner(i);
            ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, levels);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerView.setAdapter(spinnerAdapter);
        }
        for (int i = 0; i < 4; i++) {
            getSpinner(i).setSelection(initialSelections[i]);
        }
        // the shared spinner starts at North's level
        getSpinner(4).setSelection(initialSelections[0]);
        Context context = getContext();
        ((TextView) view.findViewById(R.id.level_north_label)).setText(context.getString(R.string.pref_level_north, getSeatName(Seat.NORTH)));
        ((TextView) view.findViewById(R.id.level_east_label)).setText(context.getString(R.string.pref_level_east, getSeatName(Seat.EAST)));
        ((TextView) view.findViewById(R.id.level_south_label)).setText(context.getString(R.string.pref_level_south, getSeatName(Seat.SOUTH)));
        ((TextView) view.findViewById(R.id.level_west_label)).setText(context.getString(R.string.pref_level_west, getSeatName(Seat.WEST)));
        // Shared mode is shown only when all four seats start at the same level. For example,
        // selections 2,2,2,2 give shared mode, while 2,2,1,2 stops the loop at the third seat and
        // gives per-seat mode.
        int firstSel = initialSelections[0];
        boolean allSame = true;
        for (int i = 1; i < 4; i++) {
            if (initialSelections[i] != firstSel) {
                allSame = false;
                break;
            }
        }
        updateVisibility(allSame);
        // A click on the checkbox goes to a ClickHandler that is built with this fragment.
        view.findViewById(R.id.level_same).setOnClickListener(new ClickHandler(this, 13));
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            String val;
            // The checkbox state decides which spinners are read, not which rows are visible.
            if (((CheckBox) this.rootView.findViewById(R.id.level_same)).isChecked()) {
                // Same level for every seat
                String level = getSelectedLevel(4);
                // For example, a shared level x is stored as "x,x,x,x".
                val = new StringBuilder().append(level).append(",").append(level).append(",").append(level).append(",").append(level).toString();
            } else {
                // The seats are joined in the same order the value was split. An unchanged dialog
                // therefore writes back the same levels, as long as the preference's levelValues
                // and the resource level values share positions.
                val = new StringBuilder().append(getSelectedLevel(0)).append(",").append(getSelectedLevel(1)).append(",").append(getSelectedLevel(2)).append(",").append(getSelectedLevel(3)).toString();
            }
            PlayerComputerLevelsPreference pref = (PlayerComputerLevelsPreference) getPreference();
            pref.setLevels(val);
        }
    }

    /**
     * Looks the seat up in the preference's playerNames map and casts the result to String. The
     * seat labels are built from it.
     */
    public final String getSeatName(Seat seat) {
        return (String) ((PlayerComputerLevelsPreference) getPreference()).playerNames.get(seat);
    }

    /**
     * Index 0 to 4 maps to north, east, south, west and shared, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final Spinner getSpinner(int index) {
        int[] ids = {R.id.level_north, R.id.level_east, R.id.level_south, R.id.level_west, R.id.level_all};
        return (Spinner) this.rootView.findViewById(ids[index]);
    }

    /**
     * Maps the selected position through levelNames, so the result is a stored level value and not
     * the text shown in the spinner.
     */
    public final String getSelectedLevel(int spinnerIndex) {
        int selPos = getSpinner(spinnerIndex).getSelectedItemPosition();
        return (String) this.levelNames.get(selPos);
    }

    public final void updateVisibility(boolean shared) {
        // Shared mode hides the four per-seat rows and
        // shows the shared row, and the checkbox is kept in step.
        this.rootView.findViewById(R.id.level_north_row).setVisibility(!shared ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.level_south_row).setVisibility(!shared ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.level_east_row).setVisibility(!shared ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.level_west_row).setVisibility(!shared ? View.VISIBLE : View.GONE);

        this.rootView.findViewById(R.id.level_all_row).setVisibility(shared ? View.VISIBLE : View.GONE);

        CheckBox checkbox = (CheckBox) this.rootView.findViewById(R.id.level_same);
        checkbox.setChecked(shared);
    }
}
