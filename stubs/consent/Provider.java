package consent;

/** Stand-in for the provider interface the UMP consent SDK wires its parts with. */
public interface Provider {
    Object get();
}
