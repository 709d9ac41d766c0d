package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

import consent.ConsentListener;

/** Stand-in for the UMP consent form: a plain dialog; either answer counts as consent obtained. */
public class ConsentForm {
    final ConsentInformation info;
    public AlertDialog dialog;

    public ConsentForm(ConsentInformation info) {
        this.info = info;
    }

    public void show(Activity activity, ConsentListener dismissedListener) {
        // A fixed local dialog, where UMP shows a web form it loaded from its server.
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
