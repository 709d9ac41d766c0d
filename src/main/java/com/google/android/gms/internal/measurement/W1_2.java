package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.briteren.android.calridex.R;

/**
 * The app's shared menu handler (kind 9), kept by the build under this name: it takes the menu
 * items common to the screens, here Settings, which opens the screen's settings activity.
 */
public final class W1_2 {

    public final Object owner;
    public final int kind;
    public final Object target;

    public W1_2(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    /** True when it handled the item. Settings does nothing while the screen names no settings activity. */
    public boolean l(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.menu_settings && this.target != null) {
            activity.startActivity(new Intent(activity, (Class) this.target));
            return true;
        }
        return false;
    }
}
