/*
 * Stands in for a native crash bridge that becomes ready later through a LazyValueHolder. The
 * constructor registers a callback that stores the real bridge in delegate; until then,
 * getSessionFiles returns a no-op locator and both checks return false. Event writes bypass
 * delegate and are handed to the holder's awaitValue instead.
 */
package crashlytics.ndk;

import android.util.Log;

import crashdata.SessionEvent;

import java.util.concurrent.atomic.AtomicReference;

import util.lazy.LazyValueHolder;

public final class DeferredNativeCrashBridge implements NativeCrashBridge {
    public static final NoOpSessionFileLocator NO_OP_FILES = new NoOpSessionFileLocator();
    /**
     * Set by the constructor's callback; AtomicReference makes the stored bridge visible to
     * readers on other threads.
     */
    public final AtomicReference delegate = new AtomicReference(null);
    public final LazyValueHolder dispatcher;

    public DeferredNativeCrashBridge(LazyValueHolder lazyValueHolder) {
        this.dispatcher = lazyValueHolder;
        // Keep the real bridge once it becomes available.
        lazyValueHolder.awaitValue(provider -> this.delegate.set(provider.get()));
    }

    @Override
    public void writeNativeEvent(String sessionId, long timestamp, SessionEvent executionInfo) {
        Log.isLoggable("FirebaseCrashlytics", 2);
        // Writes go through awaitValue rather than delegate, so they use the provider the holder
        // supplies instead of depending on delegate already being set.
        this.dispatcher.awaitValue(provider -> ((NativeCrashBridge) provider.get()).writeNativeEvent(sessionId, timestamp, executionInfo));
    }

    @Override
    public SessionFileLocator getSessionFiles(String sessionId) {
        NativeCrashBridge bridge = (NativeCrashBridge) this.delegate.get();
        // Before the bridge is stored, callers get the shared NO_OP_FILES locator rather than
        // null.
        if (bridge == null) {
            return NO_OP_FILES;
        }
        return bridge.getSessionFiles(sessionId);
    }

    @Override
    public boolean isAvailable() {
        NativeCrashBridge bridge = (NativeCrashBridge) this.delegate.get();
        return bridge != null && bridge.isAvailable();
    }

    @Override
    public boolean hasSession(String sessionId) {
        NativeCrashBridge bridge = (NativeCrashBridge) this.delegate.get();
        return bridge != null && bridge.hasSession(sessionId);
    }
}
