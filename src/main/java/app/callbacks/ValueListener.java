package app.callbacks;

import values.GameValue;

/**
 * Listener contract for receiving a `GameValue`.
 */
public interface ValueListener {
    /** Delivers a value to the caller. */
    void onValue(GameValue value);
}
