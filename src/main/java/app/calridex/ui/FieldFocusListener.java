/*
 * When one of the two name fields of the custom game dialog gains focus, its index is selected in
 * the shared ConsentController; losing focus changes nothing.
 */
package app.calridex.ui;

import android.view.View;

/**
 * Selects the option whose text field gains focus.
 */
public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final ConsentController state;
    public final int position;

    public FieldFocusListener(ConsentController state, int position) {
        this.state = state;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            state.selectOption(position);
        }
    }
}
