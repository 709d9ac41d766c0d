package com.briteren.calridex.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import calridex.game.GameOptions;
import calridex.game.GameType;
import calridex.game.KittySize;
import core.GameOverLimit;

public class CalriDexCppAiWrapperTest {
    private final CalriDexCppAiWrapper ai = new CalriDexCppAiWrapper();

    @Test
    public void presetsParseAndRoundTrip() {
        for (GameType type : GameType.values()) {
            GameOptions options = new GameOptions(type);
            assertEquals(type, options.gameType);
            String code = options.toCodeString();
            assertEquals(30, code.split(":", -1).length);
            assertEquals(code, ai.query("uos|" + code));
            assertEquals(code, new GameOptions(code).toCodeString());
        }
        assertEquals(5, GameOptions.PRESETS.size());
        assertEquals(4, new GameOptions(GameType.STANDARD_FOUR_KITTY).kittySizeCount());
        assertEquals(KittySize.ZERO, new GameOptions(GameType.STANDARD_NO_KITTY).kittySize);
    }

    @Test
    public void oldAndShortStringsAreUpdated() {
        GameOptions preset = new GameOptions(GameType.STANDARD_FIVE_KITTY);
        String[] f = preset.toCodeString().split(":", -1);
        f[14] = "3";
        f[16] = "4";
        String current = String.join(":", f);
        // Version 1 had no version field and an unused slot where the limit is now.
        String v1 = current.replaceFirst(":2:", ":");
        GameOptions old = new GameOptions(v1);
        assertEquals(GameOverLimit.NONE, old.gameOverLimit);
        assertEquals(KittySize.FOUR, old.kittySize);
        // Missing trailing fields come from the preset.
        String shortStr = String.join(":", java.util.Arrays.copyOf(f, 20));
        assertEquals(GameOverLimit.THREE, new GameOptions(shortStr).gameOverLimit);
        assertEquals("", ai.query("uos|5:zz:2"));
    }

    @Test
    public void shareCodeRoundTrips() {
        GameOptions options = new GameOptions(GameType.CUSTOM_2);
        String token = ai.query("encsfu|" + options.toCodeString());
        assertEquals(token, java.net.URLEncoder.encode(token, java.nio.charset.StandardCharsets.UTF_8));
        assertNotEquals(options.toCodeString(), token);
        assertEquals(options.toCodeString(), ai.query("decsfu|" + token));
    }

    @Test
    public void trickWinner() {
        // Hearts led, no trump: the ace wins, played by seat 3 (leader 1 clockwise, third card).
        assertEquals("1:NT:cw:2H KH AH 3S:3", ai.query("cw|1:NT:cw:2H KH AH 3S"));
        // A small trump beats the suit led; counterclockwise from 1 the fourth card is seat 2.
        assertEquals(Integer.valueOf(2), new cards.PlayerAction(ai.query("cw|1:S:ccw:AH KH QH 3S")).getWinnerIndex());
        // A promoted joker (fifteen of the trump) beats the ace; a joker left in no trump wins nothing.
        assertEquals(Integer.valueOf(0), new cards.PlayerAction(ai.query("cw|0:C:cw:ZC AC 2C 4C")).getWinnerIndex());
        assertEquals(Integer.valueOf(1), new cards.PlayerAction(ai.query("cw|0:NT:cw:3J 4D 2D 2J")).getWinnerIndex());
    }
}
