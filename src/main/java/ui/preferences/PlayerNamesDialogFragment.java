/*
 * Edits a PlayerNamesDialogPreference whose names string holds four names joined by colons, in the
 * order north, east, south, west. Binding splits the string and fills the text fields in that
 * order. On a positive close the fields are read back in the same order, joined with colons and
 * passed to setNames.
 */
package ui.preferences;

import android.view.View;
import android.widget.TextView;

import com.briteren.android.cards.preferences.PlayerNamesDialogPreference;
import com.briteren.android.cards.R;

import androidx.preference.PreferenceDialogFragmentCompat;

public class PlayerNamesDialogFragment extends PreferenceDialogFragmentCompat {
    /**
     * Field ids in seat order. A field's position in this array is the position of its name in the
     * joined string.
     */
    public static final int[] nameFieldIds = {R.id.player_name_north, R.id.player_name_east, R.id.player_name_south, R.id.player_name_west};
    public View rootView;

    @Override
    public final boolean needInputMethod() {
        // Returns true so the dialog can bring up the soft keyboard for typing names.
        return true;
    }

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        this.rootView = view;
        String namesStr = ((PlayerNamesDialogPreference) getPreference()).names;
        String[] names;
        // A null string leaves every field as laid out. split drops trailing empty strings and the
        // loop returns once the parts run out, so "A:B::" fills only north and east.
        if (namesStr != null) {
            names = namesStr.split(":");
            for (int i = 0; i < 4; i++) {
                if (i >= names.length) {
                    return;
                } else {
                    ((TextView) this.rootView.findViewById(nameFieldIds[i])).setText(names[i]);
                }
            }
        }
    }

    @Override
    public final void onDialogClosed(boolean positive) {
        if (positive) {
            StringBuilder sb = new StringBuilder();
            int[] fields = nameFieldIds;
            for (int i = 0; i < fields.length; i++) {
                int fieldId = fields[i];
                TextView nameInput = (TextView) this.rootView.findViewById(fieldId);
                CharSequence text = nameInput.getText();
                sb.append(text);
                // A separator follows every field except west, the last id, so four names give
                // three colons, as in "A:B:C:D". A colon typed inside a name becomes a separator
                // the next time the string is split.
                if (fieldId != fields[3]) {
                    sb.append(":");
                }
            }
            String serializedName = sb.toString();
            PlayerNamesDialogPreference pref = (PlayerNamesDialogPreference) getPreference();
            pref.setNames(serializedName);
        }
    }
}
