/*
 * Inflates the fragment's layout from a resource ID, attaches a FragmentClickListener with this
 * fragment and mode 6 to one button in it, and returns the layout as the fragment's view.
 */
package app.calridex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;

import listeners.FragmentClickListener;

public class InfoFragment extends r_2 {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(2131558540, container, false);

        View btn = layout.findViewById(2131362360);

        View.OnClickListener listener = new FragmentClickListener(this,6);

        btn.setOnClickListener(listener);

        return layout;
    }

}
