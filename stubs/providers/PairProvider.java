package providers;

import consent.Provider;

/** Stand-in for the UMP consent SDK's provider of a pair of parts (kind 21). */
public class PairProvider implements Provider {
    public final Object first;
    public final int kind;
    public final Object second;

    public PairProvider(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public Object get() {
        return new Object[]{((Provider) first).get(), ((Provider) second).get()};
    }
}
