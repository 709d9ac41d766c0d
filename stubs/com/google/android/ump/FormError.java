package com.google.android.ump;

/** Stand-in for the UMP consent SDK's FormError: a code and a message. */
public class FormError {
    public final int code;
    public final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
