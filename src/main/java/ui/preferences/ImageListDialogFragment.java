package ui.preferences;

import android.content.Context;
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
     * Stores the value of the first checked entry, and only if a() accepts it. Nothing is written
     * when the list was never built or no entry is checked.
     */
    @Override
    public final void onDialogClosed(boolean isPositiveResult) {
        if (this.entryImages != null) {
            int selectedIndex = 0;
            while (true) {
                // entryImages holds one entry per element of i0, so this bound fits both.
                if (selectedIndex >= ((ListPreference) getPreference()).getEntries().length) {
                    break;
                }
                if (this.entryImages.get(selectedIndex).checked) {
                    String value = ((ListPreference) getPreference()).getEntryValues()[selectedIndex].toString();
                    ListPreference lp = (ListPreference) getPreference();
                    if (lp.callChangeListener(value)) {
                        lp.setValue(value);
                        return;
                    }
                    return;
                }
                selectedIndex++;
            }
        }
    }

    /**
     * Titles and image names are paired by position and must have equal lengths. k0 must be
     * non-null, and j0 at least as long as the entries.
     */
    @Override
    protected final void onPrepareDialogBuilder(AlertDialog.Builder hVar) {
        String[] valueArr;
        hVar.setNegativeButton(R.string.pref_cancel, null);
        hVar.setPositiveButton(null, null);
        CharSequence[] charSequenceArr = ((ListPreference) getPreference()).getEntries();
        valueArr = ((ImageListPreference) getPreference()).imageNames;
        if (charSequenceArr == null || valueArr == null || charSequenceArr.length != valueArr.length) {
            throw new IllegalStateException("ListPreference requires an entries array and an entry values array which are both the same length");
        }
        String str = ((ListPreference) getPreference()).getValue();
        // Rebuilt each time the dialog content is built, replacing the previous list.
        ArrayList<ImageEntry> images = (this.entryImages = new ArrayList<>());
        for (int i = 0; i < charSequenceArr.length; i++) {
            boolean checked = str.equals(((ListPreference) getPreference()).getEntryValues()[i].toString());
            ImageEntry entry = new ImageEntry();
            entry.title = charSequenceArr[i];
            entry.imageName = valueArr[i];
            entry.checked = checked;
            images.add(entry);
        }
        Context context = getContext();
        ImageChoiceAdapter adaptador = new ImageChoiceAdapter(this, context, images);
        hVar.setAdapter(adaptador, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null bundle means first creation: read from the preference and fail fast if its arrays
        // are missing. Otherwise restore what M saved, using index 0 if it is absent.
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
        // These keys must match the ones B reads back.
        bundle.putInt("ListPreferenceDialogFragment.index", this.selectedIndex);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entries", this.entries);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entryValues", this.entryValues);
    }
}
