package app.options;

/** Stand-in for the UMP consent SDK's ConsentRequestParameters (a merged class; kind 11: defaults). */
public class OptionDeserializer {
    public final int kind;

    public OptionDeserializer(int kind) {
        this.kind = kind;
    }
}
