package delegates;

import consent.Provider;

/** Stand-in for the UMP consent SDK's delegate provider: forwards to the provider set later in delegate. */
public class DelegateProvider implements Provider {
    public final int kind;
    public Object delegate;

    public DelegateProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return ((Provider) delegate).get();
    }
}
