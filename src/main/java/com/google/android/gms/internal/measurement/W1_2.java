/*
 * Handles the Settings and Help menu items shared by screens, and collects key-value parameters as
 * strings in its own Bundle. target, when set, must be an activity Class, since l casts it and
 * starts it.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.briteren.android.calridex.R;
import com.briteren.android.cards.HelpActivity;

/**
 * The app's shared menu handler (kind 9): it takes the menu items common to the screens:
 * Settings opens the screen's settings activity, Help the help page.
 * GamePhaseFragment also hands one around as a holder of analytics parameters (d).
 */
public final class W1_2 {

    public final Object owner;
    public final int kind;
    public final Object target;
    public final Bundle params = new Bundle();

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
        if (item.getItemId() == R.id.menu_help) {
            Intent intent = new Intent(activity, HelpActivity.class);
            // Help always opens the raw help resource, passed as the HTML_RESOURCE_ID extra, and
            // needs no target.
            intent.putExtra("HTML_RESOURCE_ID", R.raw.help);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    public void d(String key, Object value) {
        // Every value is stored as its String.valueOf text, so null is stored as "null". A later
        // put under the same key replaces the earlier value.
        this.params.putString(key, String.valueOf(value));
    }
}
