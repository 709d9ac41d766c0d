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

import com.briteren.android.cards.preferences.ColorListPreference;

import handlers.ClickHandler;

import java.util.ArrayList;

import k.k_2;
import k.m_2;
import k.x_2;

import ui.background.BackgroundTypeDialog;

// mode 0: color themes, 1: background types, otherwise: menu items
public final class ChoiceAdapter extends BaseAdapter {
    public final int mode;
    public final Object owner;
    public int selectedIndex;

    public ChoiceAdapter(h0.h dialog, int selectedIndex, int mode) {
        this.mode = mode;
        this.owner = dialog;
        this.selectedIndex = selectedIndex;
    }

    /**
     * In menu mode, selectedIndex is the position of the expanded item, which is hidden from the
     * list; it is -1 when no item is expanded.
     */
    public ChoiceAdapter(k.g presenter) {
        this.mode = 2;
        this.owner = presenter;
        this.selectedIndex = -1;
        refreshSelection();
    }

    // Finds the position of the expanded menu item, if any.
    public void refreshSelection() {
        k_2 menu = ((k.g) this.owner).s;
        m_2 expandedItem = menu.v;
        if (expandedItem != null) {
            menu.i();
            ArrayList arrayList = menu.j;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((m_2) arrayList.get(i)) == expandedItem) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        // Reached when nothing is expanded or the expanded item is not in the list. A value of -1
        // means no slot is hidden.
        this.selectedIndex = -1;
    }

    /**
     * Maps a visible position to a list index. With selectedIndex 2, positions 0 and 1 stay the
     * same, position 2 reads index 3, and so on.
     */
    public m_2 getFilteredItem(int i) {
        k.g presenter = (k.g) this.owner;
        k_2 menu = presenter.s;
        menu.i();
        ArrayList arrayList = menu.j;
        // Skip over the expanded item's slot
        return (m_2) arrayList.get(this.selectedIndex >= 0 && i >= this.selectedIndex ? i + 1 : i);
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                // Counts come from i0 while getView reads j0 at the same position, so j0 must be
                // at least as long as i0 in both modes.
                return ((ColorListPreference) ((ColorPickerDialog) this.owner).b0()).i0.length;
            case 1:
                return ((ListPreference) ((BackgroundTypeDialog) this.owner).b0()).i0.length;
            default:
                k.g presenter = (k.g) this.owner;
                k_2 menu = presenter.s;
                menu.i();
                int size = menu.j.size();
                // The count is one fewer when an item is hidden, matching the shift in
                // getFilteredItem.
                return this.selectedIndex >= 0 ? size - 1 : size;
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.mode) {
            case 0:
                return ((ColorListPreference) ((ColorPickerDialog) this.owner).b0()).i0[i];
            case 1:
                return ((ListPreference) ((BackgroundTypeDialog) this.owner).b0()).i0[i];
            default:
                return getFilteredItem(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                // The position doubles as the id in every mode, so ids do not stay stable across
                // data changes.
                return i;
            case 1:
                return i;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int i = this.mode;
        boolean checked = false;
        switch (i) {
            case 0:
                ColorPickerDialog colorPickerDialog = (ColorPickerDialog) this.owner;
                if (convertView == null) {
                    // valueOf throws IllegalArgumentException if an entry value is not the name of
                    // a ColorThemeType constant.
                    convertView = colorPickerDialog.inflater.inflate(2131558443, parent, false);
                }
                ((ImageView) convertView.findViewById(2131362021)).setImageResource(ColorListPreference.getThemeImageResource(ColorThemeType.valueOf(((ColorListPreference) colorPickerDialog.b0()).j0[position].toString())));
                RadioButton radioButton = (RadioButton) convertView.findViewById(2131362393);
                // The checked state and click listener are set on every bind, so a recycled row
                // never keeps another position's state.
                if (position == this.selectedIndex) {
                    checked = true;
                }
                radioButton.setChecked(checked);
                radioButton.setOnClickListener(new ClickHandler(this, position));
                break;
            case 1:
                BackgroundTypeDialog backgroundDialog = (BackgroundTypeDialog) this.owner;
                if (convertView == null) {
                    convertView = backgroundDialog.inflater.inflate(2131558446, parent, false);
                }
                ((TextView) convertView.findViewById(2131362637)).setText(((ListPreference) backgroundDialog.b0()).j0[position].equals(CustomBackgroundType.USE_CUSTOM_IMAGE.toString()) ? 2131951726 : 2131951727);
                RadioButton radioButton2 = (RadioButton) convertView.findViewById(2131362393);
                if (position == this.selectedIndex) {
                    checked = true;
                }
                radioButton2.setChecked(checked);
                radioButton2.setOnClickListener(new OptionClickListener(position, 2, this));
                break;
            default:
                if (convertView == null) {
                    convertView = ((k.g) this.owner).r.inflate(2131558416, parent, false);
                }
                ((x_2) convertView).b(getFilteredItem(position));
                break;
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        switch (this.mode) {
            // The hidden slot is recomputed before observers query again; otherwise counts and
            // positions would use the old index.
            case 2:
                refreshSelection();
                super.notifyDataSetChanged();
                break;
            default:
                super.notifyDataSetChanged();
                break;
        }
    }
}
