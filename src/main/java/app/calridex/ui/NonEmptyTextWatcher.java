/*
 * Only onTextChanged acts: it finds the OK button through the dialog view in state.host and
 * enables it when the changed text has at least one character. The other two callbacks are empty.
 */
package app.calridex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.briteren.android.calridex.R;

/**
 * Enables the apply button only while the edited text is not empty.
 */
public final class NonEmptyTextWatcher implements TextWatcher {

    public final ConsentController state;

    public NonEmptyTextWatcher(ConsentController state) {
        this.state = state;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        ((View) state.host).findViewById(R.id.custom_ok).setEnabled(text.length() > 0);
    }
}
