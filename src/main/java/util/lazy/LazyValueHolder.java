/*
 * Holds a ValueSource that may not be ready yet, where the shared unsetMarker means no value has
 * been set. awaitValue hands the current value to a listener at once when it is set; otherwise,
 * under the object's lock, it links the listener into the listeners chain. get forwards to
 * whatever value holds, and that includes the marker itself.
 */
package util.lazy;

import app.calridex.compat.ChainedHandler;

import callbacks.HandlerLambda;

import sources.ValueHandler;
import sources.ValueSource;

public final class LazyValueHolder implements ValueSource {
    public static final HandlerLambda sizeLimit = new HandlerLambda(20);
    public static final PlaceholderSource unsetMarker = new PlaceholderSource(1);
    /**
     * Declared volatile, so the unlocked first read in awaitValue sees the latest write from any
     * thread.
     */
    public volatile ValueSource value;
    /**
     * The waiting listeners. Under the lock, each new waiter replaces this with a ChainedHandler
     * wrapping the previous chain and the new listener.
     */
    public ValueHandler listeners;

    public LazyValueHolder(HandlerLambda listeners, ValueSource value) {
        this.listeners = listeners;
        this.value = value;
    }

    public final void awaitValue(ValueHandler listener) {
        ValueSource ready;
        ValueSource currentValue = this.value;
        PlaceholderSource marker = unsetMarker;
        // A fast path that takes no lock. The check is repeated inside the lock because value may
        // change between the two reads.
        if (currentValue != marker) {
            listener.handle(currentValue);
            return;
        }
        synchronized (this) {
            currentValue = this.value;
            if (currentValue != marker) {
                ready = currentValue;
            } else {
                // No value yet: chain the listener behind the ones already waiting
                this.listeners = new ChainedHandler(this.listeners, 4, listener);
                ready = null;
            }
        }
        // The listener runs outside the lock, so its work does not hold up other callers of
        // awaitValue.
        if (ready != null) {
            listener.handle(currentValue);
        }
    }

    @Override
    public final Object get() {
        return this.value.get();
    }
}
