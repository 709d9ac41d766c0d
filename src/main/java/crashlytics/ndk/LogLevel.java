/*
 * Four log levels, each carrying an int from 0 for NONE to 3 for ASSERT, read through getLevel.
 */
package crashlytics.ndk;

public enum LogLevel {
    NONE(0),
    WARN(1),
    THROW(2),
    ASSERT(3);
    
    private final int level;

    private LogLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }
}
