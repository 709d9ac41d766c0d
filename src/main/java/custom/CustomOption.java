/*
 * One custom game slot: its index, its list label, its GameOptions rules and whether the slot is
 * listed. The fields are final, but the constructor keeps the given GameOptions reference as it
 * is, without copying it.
 */
package custom;

import calridex.game.GameOptions;

/**
 * A custom game slot: its index, the name shown in the game type list, its rules, and whether it
 * is listed.
 */
public final class CustomOption {
    public final int index;
    public final String label;
    public final GameOptions definition;
    public final boolean enabled;

    public CustomOption(int index, String label, GameOptions definition, boolean enabled) {
        this.index = index;
        this.label = label;
        this.definition = definition;
        this.enabled = enabled;
    }
}
