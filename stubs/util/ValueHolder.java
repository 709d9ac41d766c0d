package util;

import consent.Provider;

/** Stand-in for the UMP consent SDK's instance provider (kind 1): gives the value it holds. */
public class ValueHolder implements Provider {
    public final Object value;
    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }
}
