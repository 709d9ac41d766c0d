/*
 * Serves two separate uses through shared fields. The int constructor makes an id generator:
 * inputId holds a prefix ending in "/", currentId starts at Integer.MIN_VALUE to mean no id has
 * been made yet, and nextId() fills id with prefix plus number. The Context constructor instead
 * keeps the context, title and button text in those fields for showDialog, which builds a
 * non-cancelable alert.
 */
package app.calridex.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.briteren.android.calridex.R;

/**
 * Either shows an alert dialog or generates sequential prefixed ids, depending on the constructor used.
 */
public final class IdAlertDialog {

    public final Object inputId;
    public final int messageId;
    public final int titleId;
    public int currentId;
    public Object id;

    public IdAlertDialog(int uniquePrefix, int messageId, int titleId) {
        // Example: a prefix of 7 gives "7/"; Integer.MIN_VALUE means no prefix number is used.
        this.inputId = uniquePrefix != Integer.MIN_VALUE ? uniquePrefix + "/" : "";
        this.messageId = messageId;
        this.titleId = titleId;
        currentId = Integer.MIN_VALUE;
        this.id = "";
    }

    public IdAlertDialog(Context context, int kind, Runnable alertIdSource) {
        this.inputId = context;
        this.messageId = R.string.idNotFoundD;
        this.titleId = kind;
        currentId = R.string.idNotFoundS;
        this.id = alertIdSource;
    }

    public void showDialog() {
        // Valid only for an instance built with the Context constructor; in generator mode inputId
        // is a String, so this cast throws.
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) inputId);
        builder.setMessage(messageId);
        builder.setTitle(titleId);
        builder.setCancelable(false);
        // In dialog mode currentId holds the positive button's string resource, not a generated
        // id.
        builder.setPositiveButton(currentId, new SettingsDialogListener(this, 3));
        builder.create().show();
    }

    /**
     * Advances to the next id: the first call yields messageId, later calls add titleId as the step.
     */
    public void nextId() {
        // Example: prefix 7, messageId 100 and titleId 5 give "7/100" on the first call, then
        // "7/105" and "7/110".
        currentId = (currentId == Integer.MIN_VALUE) ? messageId : currentId + titleId;
        // In dialog mode inputId is a Context, so this cast throws ClassCastException.
        id = (String) inputId + currentId;
    }

    public void ensureIdGenerated() {
        // Integer.MIN_VALUE is the not-started marker set by the generator constructor; any nextId
        // call replaces it.
        if (currentId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
