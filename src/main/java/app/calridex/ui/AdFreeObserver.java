/*
 * Forwards each value emitted by an observed source to the activity's setAdsRemoved, so ads count
 * as removed only for a non-null true.
 */
package app.calridex.ui;

import androidx.lifecycle.Observer;

public final class AdFreeObserver implements Observer {
    public final SignInBaseActivity activity;

    public AdFreeObserver(SignInBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean adsRemoved = false;
        // Any value that is not a Boolean makes this cast throw ClassCastException.
        Boolean value = (Boolean) obj;
        // A null value is passed on as false.
        if (value != null) {
            adsRemoved = value;
        }
        activity.setAdsRemoved(adsRemoved);
    }
}
