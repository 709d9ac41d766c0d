package consent;

import android.app.Activity;
import android.app.AlertDialog;

/** Stand-in for the UMP consent form: a plain dialog; either answer counts as consent obtained. */
public class ConsentForm {
    final ConsentInfo info;
    public AlertDialog dialog;

    public ConsentForm(ConsentInfo info) {
        this.info = info;
    }

    public void show(Activity activity, ConsentListener dismissedListener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("Personalized ads use data about you.")
                .setPositiveButton("Consent", (d, which) -> info.answered())
                .setNegativeButton("Do not consent", (d, which) -> info.answered())
                .setOnDismissListener(d -> dismissedListener.onConsentFormDismissed(null))
                .create();
        dialog.show();
    }
}
