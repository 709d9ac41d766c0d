package consent;

/** Stand-in for the UMP consent SDK's provider adapter: kind 1 gives the context held by its holder. */
public class ProviderAdapter implements Provider {
    final Provider holder;
    final int kind;

    public ProviderAdapter(Provider holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return holder.get();
    }
}
