package calridex.game;

import java.util.Arrays;
import java.util.List;

import core.GameVariant;

/**
 * Each constant has a short code from toCodeString, which GameOptions parses back, so both lists
 * must change together.
 */
public enum GameType implements GameVariant {
    // Standard six kitty card hands
    STANDARD_SIX_KITTY,

    // Five kitty card hands
    STANDARD_FIVE_KITTY,

    // Four kitty card hands
    STANDARD_FOUR_KITTY,

    // Zero kitty card hands
    STANDARD_NO_KITTY,

    FIFTY_TWO,

    // Custom game 1
    CUSTOM,

    // Custom game 2
    CUSTOM_1,

    // Custom game 3
    CUSTOM_2;

    @Override
    public List<GameVariant> getCustomGameTypes() {
        return Arrays.asList(CUSTOM, CUSTOM_1, CUSTOM_2);
    }

    /**
     * Codes must stay unique and match the gameType cases parsed in GameOptions. The throw is
     * never reached because every constant returns first.
     */
    public String toCodeString() {
        switch (this) {
            case STANDARD_SIX_KITTY: return "s";
            case STANDARD_FIVE_KITTY: return "5";
            case STANDARD_FOUR_KITTY: return "4";
            case STANDARD_NO_KITTY: return "0";
            case FIFTY_TWO: return "ft";
            case CUSTOM: return "c1";
            case CUSTOM_1: return "c2";
            case CUSTOM_2: return "c3";
        }
        throw new UnsupportedOperationException();
    }
}
