package com.google.android.ump;

import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentFormManager;
import consent.FormRequest;

/**
 * Stand-in for the UMP consent SDK's ConsentInformation, no network. Status: 0 unknown,
 * 1 not required, 2 required, 3 obtained. An update answers "not required" unless a test called
 * setConsentRequired(true); then a form waits until the user answers it.
 */
public class ConsentInformation {
    static boolean consentRequired;
    public final Object d = new Object();
    public boolean e;
    public final l2.b_2 b;
    public final FormState formState = new FormState();
    int status;

    public ConsentInformation(l2.b_2 updater) {
        this.b = updater;
    }

    /** For tests: whether the user's region asks for consent. */
    public static void setConsentRequired(boolean required) {
        consentRequired = required;
    }

    public int getConsentStatus() {
        return status;
    }

    /** Answers a consent info request. */
    public void update() {
        // Answers at once from the static flag, with no listeners; the UMP SDK asks its server, by
        // region.
        if (!consentRequired) {
            status = 1;
        } else if (status != 3) {
            status = 2;
        }
        FormRequest form = consentRequired ? new FormRequest(status) : null;
        formState.pendingForm.set(form);
        ConsentFormManager.instance.cachedForm.set(form);
        synchronized (d) {
            e = false;
        }
    }

    void answered() {
        status = 3;
    }

    public static class FormState {
        public final AtomicReference<FormRequest> pendingForm = new AtomicReference<>();
    }
}
