package app.calridex.ui;

import androidx.lifecycle.Observer;

public final class AdFreeObserver implements Observer {
    public final SignInBaseActivity fragment;

    public AdFreeObserver(SignInBaseActivity signInBaseActivity) {
        this.fragment = signInBaseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean z = false;
        SignInBaseActivity signInBaseActivity = this.fragment;
        Boolean bool = (Boolean) obj;
        // A null value is passed on as false.
        if (bool != null) {
            z = bool.booleanValue();
        }
        signInBaseActivity.setAdsRemoved(z);
    }
}
