/*
 * Supplies list rows for one of two preference dialogs, chosen by mode: in mode 0 the owner is a
 * ColorPickerDialog and each row shows a theme image, and in mode 1 it is a BackgroundTypeDialog
 * and each row shows a text label. The owner is stored as a plain Object and cast back on every
 * call, so the mode must match the owner's real type or a ClassCastException follows. In each row
 * the radio button is checked only when its position equals selectedIndex, and the button gets a
 * click listener that carries the row position and this adapter.
 */
package ui.preferences;

import app.calridex.ui.ColorThemeType;
import app.calridex.ui.CustomBackgroundType;
import app.calridex.ui.OptionClickListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.briteren.android.cards.preferences.ColorListPreference;
import com.briteren.android.cards.R;

import handlers.ClickHandler;

import ui.background.BackgroundTypeDialog;

// mode 0: color themes, otherwise: background types (the menu-item role is in unbuilt/)
public final class ChoiceAdapter extends BaseAdapter {
    /**
     * Decides both the owner's cast type and the row layout, and is fixed at construction.
     */
    public final int mode;
    public final Object owner;
    /**
     * The row position shown checked. The field is not final, so other code may change it, but
     * rows only show a new value when getView runs again.
     */
    public int selectedIndex;

    /**
     * The dialog must actually be a ColorPickerDialog for mode 0 and a BackgroundTypeDialog for
     * any other mode, because later calls cast it back to that type.
     */
    public ChoiceAdapter(PreferenceDialogFragmentCompat dialog, int selectedIndex, int mode) {
        this.mode = mode;
        this.owner = dialog;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                // Counts come from the entries while getView reads the entry values at the same
                // position, so there must be at least as many values as entries in both modes.
                return ((ColorListPreference) ((ColorPickerDialog) this.owner).getPreference()).getEntries().length;
            default:
                return ((ListPreference) ((BackgroundTypeDialog) this.owner).getPreference()).getEntries().length;
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.mode) {
            case 0:
                return ((ColorListPreference) ((ColorPickerDialog) this.owner).getPreference()).getEntries()[i];
            default:
                return ((ListPreference) ((BackgroundTypeDialog) this.owner).getPreference()).getEntries()[i];
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                return i;
            case 1:
                return i;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Starts false so that a recycled row that was checked before comes out unchecked unless
        // it is the selected position.
        boolean checked = false;
        switch (this.mode) {
            case 0:
                ColorPickerDialog colorPickerDialog = (ColorPickerDialog) this.owner;
                // A row is inflated only when no recycled view is offered. The entry value at this
                // position must name a ColorThemeType constant, because valueOf throws
                // IllegalArgumentException for any other string.
                if (convertView == null) {
                    convertView = colorPickerDialog.inflater.inflate(R.layout.pref_color_row, parent, false);
                }
                ((ImageView) convertView.findViewById(R.id.theme_image)).setImageResource(ColorListPreference.getThemeImageResource(ColorThemeType.valueOf(((ColorListPreference) colorPickerDialog.getPreference()).getEntryValues()[position].toString())));
                RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.choice_radio);
                if (position == this.selectedIndex) {
                    checked = true;
                }
                radioButton.setChecked(checked);
                // The ClickHandler gets this adapter and the row position.
                radioButton.setOnClickListener(new ClickHandler(this, position));
                break;
            case 1:
                BackgroundTypeDialog backgroundDialog = (BackgroundTypeDialog) this.owner;
                // The label is chosen by comparing the entry value at this position with
                // USE_CUSTOM_IMAGE's string: a match gets the custom image text, and any other
                // value gets the theme color text.
                if (convertView == null) {
                    convertView = backgroundDialog.inflater.inflate(R.layout.pref_background_row, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.choice_text)).setText(((ListPreference) backgroundDialog.getPreference()).getEntryValues()[position].equals(CustomBackgroundType.USE_CUSTOM_IMAGE.toString()) ? R.string.pref_background_custom_image : R.string.pref_background_theme_color);
                RadioButton radioButton2 = (RadioButton) convertView.findViewById(R.id.choice_radio);
                if (position == this.selectedIndex) {
                    checked = true;
                }
                radioButton2.setChecked(checked);
                // Like the color rows, the listener is given the row position and this adapter.
                radioButton2.setOnClickListener(new OptionClickListener(position, 2, this));
                break;
        }
        return convertView;
    }
}
