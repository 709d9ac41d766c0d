package consent;

/** Stand-in for the UMP consent SDK's caching provider: asks its provider once and keeps the value. */
public class ScopedProvider implements Provider {
    final Provider provider;
    Object value;
    boolean done;

    public ScopedProvider(Provider provider) {
        this.provider = provider;
    }

    public static ScopedProvider of(Provider provider) {
        return provider instanceof ScopedProvider ? (ScopedProvider) provider : new ScopedProvider(provider);
    }

    @Override
    public synchronized Object get() {
        if (!done) {
            value = provider.get();
            done = true;
        }
        return value;
    }
}
