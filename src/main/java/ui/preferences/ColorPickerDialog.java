package ui.preferences;

import app.calridex.ui.SettingsDialogListener;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.preference.ListPreference;

import com.briteren.android.cards.preferences.ColorListPreference;

public class ColorPickerDialog extends h0.h {
    public LayoutInflater inflater;
    public int pendingIndex;

    @Override
    public final void B(Bundle savedInstanceState) {
        super.B(savedInstanceState);
        this.inflater = LayoutInflater.from(n());
    }

    @Override
    public final void e0(boolean positiveResult) {
        // Writes only on a positive result with a chosen row. pendingIndex stays -1 until a row is
        // picked, so confirming without choosing keeps the stored value.
        if (positiveResult) {
            int which = this.pendingIndex;
            if (which >= 0) {
                this.G0 = -1;
                ListPreference preference = (ColorListPreference) b0();
                String value = preference.j0[which].toString();
                preference.D(value);
            }
        }
    }

    @Override
    public final void f0(I.h hVar) {
        int selectedIndex;
        hVar.l(2131951777, null);
        hVar.n(null, null);
        ColorListPreference colorListPref = (ColorListPreference) b0();
        int prefValIndex = colorListPref.B(colorListPref.e(null));
        // A stored value that is not among the entries shows the first theme as checked.
        if (prefValIndex < 0) {
            selectedIndex = 0;
        } else {
            selectedIndex = prefValIndex;
        }
        ChoiceAdapter adapter = new ChoiceAdapter(this, selectedIndex, 0);
        this.pendingIndex = -1;
        hVar.k(adapter, new SettingsDialogListener(this, 5));
    }
}
