/*
 * The mode picks the effect. Mode 0 and any unmatched mode do nothing, and modes 1 to 3 cancel the
 * dialog, which also fires its cancel listener. Mode 4 dismisses the dialog without cancelling.
 */
package app.calridex.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that cancels or dismisses the dialog, or does nothing.
 */
public final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                dialogInterface.cancel();
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
