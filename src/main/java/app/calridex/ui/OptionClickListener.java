/*
 * The mode selects how target is read. Mode 0 selects index in the shared ConsentController. Mode
 * 1 marks only the entry at index as checked in an ImageChoiceAdapter and closes its fragment's
 * dialog. Any other mode passes index to the BackgroundTypeDialog that owns a ChoiceAdapter and
 * then closes that dialog.
 */
package app.calridex.ui;

import android.view.View;

import java.util.ArrayList;

import ui.background.BackgroundTypeDialog;
import ui.preferences.ChoiceAdapter;
import ui.preferences.ImageChoiceAdapter;
import ui.preferences.ImageEntry;

/**
 * Selects the option at the given position, either in the custom game
 * dialog or in a popup list, which is then dismissed.
 */
public final class OptionClickListener implements View.OnClickListener {

    public final Object target;
    public final int index;
    public final int mode;

    public OptionClickListener(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = position;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                ConsentController state = (ConsentController) this.target;
                state.selectOption(this.index);
                return;
            case 1:
                ImageChoiceAdapter imageAdapter = (ImageChoiceAdapter) this.target;
                ArrayList items = imageAdapter.items;
                // Every entry is written, so after the loop exactly one is checked when index is
                // in range, and none when it is not.
                for (int i = 0; i < items.size(); i++) {
                    if (i == this.index) {
                        ((ImageEntry) items.get(i)).checked = true;
                    } else {
                        ((ImageEntry) items.get(i)).checked = false;
                    }
                }
                imageAdapter.fragment.getDialog().dismiss();
                return;
            default:
                ChoiceAdapter adapter = (ChoiceAdapter) target;
                BackgroundTypeDialog fragment = (BackgroundTypeDialog) adapter.owner;
                fragment.selectEntry(this.index);
                fragment.getDialog().dismiss();
                return;
        }
    }
}
