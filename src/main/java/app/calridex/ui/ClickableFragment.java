/*
 * A full-screen fragment whose whole area is clickable. Clicks go to a DispatchClickListener built
 * with this fragment and mode 1.
 */
package app.calridex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.cards.DispatchClickListener;
import app.cards.ui.ClickController;

import com.briteren.android.calridex.R;

public class ClickableFragment extends Fragment {
    public static final int ZERO_VALUE = 0;
    public ClickController controller;
    /**
     * The layout is fixed per instance and read only in onCreateView.
     */
    public final int layoutId = R.layout.fragment_clickable;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(this.layoutId, group, false);
        // The listener sits on the fullScreen view, so a tap anywhere in the layout reaches it.
        view.findViewById(R.id.fullScreen).setOnClickListener(new DispatchClickListener(this, 1));
        return view;
    }
}
