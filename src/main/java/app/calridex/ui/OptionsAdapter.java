/*
 * Spinner adapter whose constructors both end in the List form: the array form wraps the array
 * with Arrays.asList, and the items are then copied before reaching ArrayAdapter.
 */
package app.calridex.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner adapter of the options screen. Holds its own list, so clear and addAll work on it.
 */
public final class OptionsAdapter extends ArrayAdapter<String> {

    public OptionsAdapter(Object state, Context context, String[] items, GameOptionsActivity activity) {
        this(state, context, Arrays.asList(items), activity);
    }

    public OptionsAdapter(Object state, Context context, List<String> items, GameOptionsActivity activity) {
        // The copy matters because a list from Arrays.asList is fixed-size and would reject the
        // clear and add calls ArrayAdapter makes on its list.
        super(context, android.R.layout.simple_spinner_item, new ArrayList<>(items));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
