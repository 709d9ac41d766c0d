package consent;

import com.google.android.ump.FormError;

/** Stand-in for the UMP consent SDK's internal error with a code. */
public class ConsentException extends Exception {
    public final int code;

    public ConsentException(int code, String message) {
        super(message);
        this.code = code;
    }

    public FormError toError() {
        return new FormError(code, getMessage());
    }
}
