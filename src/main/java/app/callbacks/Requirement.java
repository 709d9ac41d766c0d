package app.callbacks;

import androidx.annotation.RecentlyNonNull;

/**
 * Whether something is required, not required, or unknown.
 */
public enum Requirement {
    /**
     * UNKNOWN is declared first, so its ordinal is 0.
     */
    @RecentlyNonNull UNKNOWN,
    @RecentlyNonNull NOT_REQUIRED,
    @RecentlyNonNull REQUIRED
}
