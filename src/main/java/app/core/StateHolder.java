/*
 * One mutable, untyped field with no synchronization; readers cast it.
 */
package app.core;

/** Holds the game state that the end-of-game achievements read. */
public final class StateHolder {
    public Object state;
}
