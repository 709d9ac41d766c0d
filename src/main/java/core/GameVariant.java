/*
 * A game type exposes the custom types, the slots for player-made rule sets.
 */
package core;

import java.util.List;

/** A game type; the custom ones are the slots a player's own rule sets are stored in. */
public interface GameVariant {
    List<GameVariant> getCustomGameTypes();
}
