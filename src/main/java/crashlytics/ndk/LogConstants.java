/*
 * Holds UNSET_LEVEL, a constant set to 0 in the static initializer.
 */
package crashlytics.ndk;

public abstract class LogConstants {
    public static final int UNSET_LEVEL;

    static {
        UNSET_LEVEL = 0;
        LogLevel defaultLevel = LogLevel.NONE;
    }
}
