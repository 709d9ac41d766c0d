/*
 * Contract for a native crash bridge: writing an event, locating session files, and checking
 * availability or a session.
 */
package crashlytics.ndk;

import crashdata.SessionEvent;

public interface NativeCrashBridge {
    void writeNativeEvent(String sessionId, long timestamp, SessionEvent event);

    SessionFileLocator getSessionFiles(String sessionId);

    boolean isAvailable();

    boolean hasSession(String sessionId);
}
