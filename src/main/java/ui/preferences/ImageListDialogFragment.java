package ui.preferences;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.briteren.android.cards.preferences.ImageListPreference;
import com.briteren.android.cards.R;

import java.util.ArrayList;

public class ImageListDialogFragment extends PreferenceDialogFragmentCompat {
    public int selectedIndex;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public ArrayList<ImageEntry> entryImages;

    /**
     * Stores the value of the first checked entry if callChangeListener accepts it. Nothing is written
     * when the list was never built or no entry is checked.
     */
    @Override
    public final void onDialogClosed(boolean isPositiveResult) {
        if (this.entryImages != null) {
            int index = 0;
            while (true) {
                // entryImages holds one item per entry, so this bound fits both.
                if (index >= ((ListPreference) getPreference()).getEntries().length) {
                    break;
                }
                if (this.entryImages.get(index).checked) {
                    String value = ((ListPreference) getPreference()).getEntryValues()[index].toString();
                    ListPreference lp = (ListPreference) getPreference();
                    if (lp.callChangeListener(value)) {
                        lp.setValue(value);
                        return;
                    }
                    return;
                }
                index++;
            }
        }
    }

    /**
     * Titles and image names are paired by position and must have equal lengths. The value must be
     * non-null, and the entry values at least as long as the entries.
     */
    @Override
    protected final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setNegativeButton(R.string.pref_cancel, null);
        builder.setPositiveButton(null, null);
        CharSequence[] titles = ((ListPreference) getPreference()).getEntries();
        String[] imageNames = ((ImageListPreference) getPreference()).imageNames;
        if (titles == null || imageNames == null || titles.length != imageNames.length) {
            throw new IllegalStateException("ListPreference requires an entries array and an entry values array which are both the same length");
        }
        String value = ((ListPreference) getPreference()).getValue();
        // Rebuilt each time the dialog content is built, replacing the previous list.
        ArrayList<ImageEntry> images = (this.entryImages = new ArrayList<>());
        for (int i = 0; i < titles.length; i++) {
            boolean checked = value.equals(((ListPreference) getPreference()).getEntryValues()[i].toString());
            ImageEntry entry = new ImageEntry();
            entry.title = titles[i];
            entry.imageName = imageNames[i];
            entry.checked = checked;
            images.add(entry);
        }
        builder.setAdapter(new ImageChoiceAdapter(this, getContext(), images), null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null bundle means first creation: read from the preference and fail fast if its arrays
        // are missing. Otherwise restore the saved state, using index 0 if it is absent.
        if (bundle == null) {
            ListPreference preference = (ListPreference) getPreference();
            if (preference.getEntries() == null || preference.getEntryValues() == null) {
                throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
            }
            this.selectedIndex = preference.findIndexOfValue(preference.getValue());
            this.entries = preference.getEntries();
            this.entryValues = preference.getEntryValues();
            return;
        }
        this.selectedIndex = bundle.getInt("ListPreferenceDialogFragment.index", 0);
        this.entries = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entries");
        this.entryValues = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entryValues");
        return;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones onCreate reads back.
        bundle.putInt("ListPreferenceDialogFragment.index", this.selectedIndex);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entries", this.entries);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entryValues", this.entryValues);
    }
}
