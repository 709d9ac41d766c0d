/*
 * Pairs a numeric billing response code with a debug message and renders both as one line of text.
 * createDefault starts a ResponseBuilder with its message pre-set to an empty string.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.W_2;
import com.google.android.gms.internal.play_billing.t0_2;

import response.ResponseBuilder;

/** Holds a response code and a debug message. */
public final class BillingResponse {
    public int responseCode;

    public String debugMessage;

    public static ResponseBuilder createDefault() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.debugMessage = "";
        return builder;
    }

    @Override
    public final String toString() {
        int code = this.responseCode;
        int loggerState = t0_2.a;
        // The code is printed through the toString of the object W_2.zza returns for it, not as
        // the raw integer.
        String codeName = W_2.zza(code).toString();
        String message = this.debugMessage;
        StringBuilder sb = new StringBuilder("Response Code: ");
        sb.append(codeName);
        sb.append(", Debug Message: ");
        sb.append(message);
        return sb.toString();
    }
}
