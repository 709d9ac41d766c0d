package ui.preferences;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.ListPreference;

import com.briteren.android.cards.preferences.ImageListPreference;

import h0.p_2;

import java.util.ArrayList;

public class ImageListDialogFragment extends p_2 {
    public int selectedIndex;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public ArrayList<ImageEntry> entryImages;

    /**
     * Stores the value of the first checked entry, and only if a() accepts it. Nothing is written
     * when the list was never built or no entry is checked.
     */
    @Override
    public final void e0(boolean isPositiveResult) {
        if (this.entryImages != null) {
            int selectedIndex = 0;
            while (true) {
                // entryImages holds one entry per element of i0, so this bound fits both.
                if (selectedIndex >= ((ListPreference) b0()).i0.length) {
                    break;
                }
                if (this.entryImages.get(selectedIndex).checked) {
                    String value = ((ListPreference) b0()).j0[selectedIndex].toString();
                    ListPreference lp = (ListPreference) b0();
                    if (lp.a(value)) {
                        lp.D(value);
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
    public final void f0(I.h hVar) {
        String[] valueArr;
        hVar.l(2131951777, null);
        hVar.n(null, null);
        CharSequence[] charSequenceArr = ((ListPreference) b0()).i0;
        valueArr = ((ImageListPreference) b0()).imageNames;
        if (charSequenceArr == null || valueArr == null || charSequenceArr.length != valueArr.length) {
            throw new IllegalStateException("ListPreference requires an entries array and an entry values array which are both the same length");
        }
        String str = ((ListPreference) b0()).k0;
        // Rebuilt each time the dialog content is built, replacing the previous list.
        ArrayList<ImageEntry> images = (this.entryImages = new ArrayList<>());
        for (int i = 0; i < charSequenceArr.length; i++) {
            boolean checked = str.equals(((ListPreference) b0()).j0[i].toString());
            ImageEntry entry = new ImageEntry();
            entry.title = charSequenceArr[i];
            entry.imageName = valueArr[i];
            entry.checked = checked;
            images.add(entry);
        }
        Context context = n();
        ImageChoiceAdapter adaptador = new ImageChoiceAdapter(this, context, images);
        hVar.k(adaptador, null);
    }

    @Override
    public final void B(Bundle bundle) {
        super.B(bundle);
        // A null bundle means first creation: read from the preference and fail fast if its arrays
        // are missing. Otherwise restore what M saved, using index 0 if it is absent.
        if (bundle == null) {
            ListPreference preference = (ListPreference) b0();
            if (preference.i0 == null || preference.j0 == null) {
                throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
            }
            this.selectedIndex = preference.B(preference.k0);
            this.entries = preference.i0;
            this.entryValues = preference.j0;
            return;
        }
        this.selectedIndex = bundle.getInt("ListPreferenceDialogFragment.index", 0);
        this.entries = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entries");
        this.entryValues = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entryValues");
        return;
    }

    @Override
    public final void M(Bundle bundle) {
        super.M(bundle);
        // These keys must match the ones B reads back.
        bundle.putInt("ListPreferenceDialogFragment.index", this.selectedIndex);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entries", this.entries);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entryValues", this.entryValues);
    }
}
