package common.cards.core.app;

import android.app.Activity;

import consent.ConsentComponent;
import consent.ConsentListener;

import com.google.android.ump.ConsentForm;

/** Stand-in for the consent SDK's privacy-options helper: shows the consent stand-in's form again. */
public class AdConsentHelper {
    private final Activity activity;

    public AdConsentHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new ConsentForm(ConsentComponent.from(activity).info).show(activity, new ConsentListener() {});
    }
}
