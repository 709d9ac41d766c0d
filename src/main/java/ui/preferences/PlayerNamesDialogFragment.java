package ui.preferences;

import android.view.View;
import android.widget.TextView;

import com.briteren.android.cards.preferences.PlayerNamesDialogPreference;

import h0.p_2;

public class PlayerNamesDialogFragment extends p_2 {
    public static final int[] nameFieldIds = {2131362378, 2131362377, 2131362379, 2131362380};
    public View rootView;

    @Override
    public final boolean c0() {
        return true;
    }

    @Override
    public final void d0(View view) {
        super.d0(view);
        this.rootView = view;
        String namesStr = ((PlayerNamesDialogPreference) b0()).names;
        String[] names;
        if (namesStr != null) {
            // split drops trailing empty strings, so blank last names yield fewer parts, and those
            // fields keep their layout text.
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
    public final void e0(boolean positive) {
        if (positive) {
            StringBuilder sb = new StringBuilder();
            int[] fields = nameFieldIds;
            // Joins the four fields with ':' between them, for example A:B:C:D. A name containing
            // ':' reads back as extra fields.
            for (int i = 0; i < fields.length; i++) {
                int fieldId = fields[i];
                int textViewId = fieldId;
                TextView nameInput = (TextView) this.rootView.findViewById(textViewId);
                CharSequence text = nameInput.getText();
                sb.append(text);
                // The comparison is by id, so the four ids must all differ.
                if (textViewId != fields[3]) {
                    sb.append(":");
                }
            }
            String serializedName = sb.toString();
            PlayerNamesDialogPreference pref = (PlayerNamesDialogPreference) b0();
            pref.setNames(serializedName);
        }
    }
}
