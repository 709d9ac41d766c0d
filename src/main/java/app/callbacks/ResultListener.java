package app.callbacks;

import results.CallResult;

/**
 * Listener contract for receiving `CallResult` objects.
 */
public interface ResultListener {
    /** Delivers a result. */
    void onResult(CallResult result);
}
