/*
 * Checks the AI wrapper's text query protocol and the GameOptions code string it shares. Each
 * query is a command name, a bar, then that command's fields. The tests cover option strings
 * (round trips, older and shorter forms, share tokens), trick winners, claims, and the bid, play,
 * discard and claim-answer decisions. JUnit makes a new test instance for each method, so the
 * wrapper starts fresh in each test; setOptions and setLevel change its answers only for the later
 * queries in that test.
 */
package com.briteren.calridex.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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
            // A current option string has 30 colon-separated fields; the -1 limit keeps trailing
            // empty fields in the count.
            assertEquals(30, code.split(":", -1).length);
            // uos returns an already-current string unchanged, and parsing the string back must
            // give the same string again.
            assertEquals(code, ai.query("uos|" + code));
            assertEquals(code, new GameOptions(code).toCodeString());
        }
        assertEquals(5, GameOptions.PRESETS.size());
        // The four-kitty preset reports a count of 4; the no-kitty preset has KittySize.ZERO.
        assertEquals(4, new GameOptions(GameType.STANDARD_FOUR_KITTY).kittySizeCount());
        assertEquals(KittySize.ZERO, new GameOptions(GameType.STANDARD_NO_KITTY).kittySize);
    }

    @Test
    public void oldAndShortStringsAreUpdated() {
        GameOptions preset = new GameOptions(GameType.STANDARD_FIVE_KITTY);
        String[] f = preset.toCodeString().split(":", -1);
        // Two fields get known values so the upgraded and shortened strings below can be checked
        // against them.
        f[14] = "3";
        f[16] = "4";
        String current = String.join(":", f);
        // Version 1 had no version field and an unused slot where the limit is now.
        String v1 = current.replaceFirst(":2:", ":");
        GameOptions old = new GameOptions(v1);
        // The upgraded string ends up with no game-over limit but still a four-card kitty.
        assertEquals(GameOverLimit.NONE, old.gameOverLimit);
        assertEquals(KittySize.FOUR, old.kittySize);
        // Missing trailing fields come from the preset.
        String shortStr = String.join(":", java.util.Arrays.copyOf(f, 20));
        assertEquals(GameOverLimit.THREE, new GameOptions(shortStr).gameOverLimit);
        // A string that cannot be read makes uos answer with the empty string rather than fail.
        assertEquals("", ai.query("uos|5:zz:2"));
    }

    @Test
    public void shareCodeRoundTrips() {
        GameOptions options = new GameOptions(GameType.CUSTOM_2);
        // The share token must be unchanged by URL-encoding, so it needs no escaping. It must also
        // differ from the code string, and decsfu must restore that string exactly.
        String token = ai.query("encsfu|" + options.toCodeString());
        assertEquals(token, java.net.URLEncoder.encode(token, java.nio.charset.StandardCharsets.UTF_8));
        assertNotEquals(options.toCodeString(), token);
        assertEquals(options.toCodeString(), ai.query("decsfu|" + token));
    }

    /**
     * A cw query is leader, trump, direction and four cards; the reply repeats them and adds the
     * winning seat after a colon, which PlayerAction can parse back.
     */
    @Test
    public void trickWinner() {
        // Hearts led, no trump: the ace wins, played by seat 3 (leader 1 clockwise, third card).
        assertEquals("1:NT:cw:2H KH AH 3S:3", ai.query("cw|1:NT:cw:2H KH AH 3S"));
        // A small trump beats the suit led; counterclockwise from 1 the fourth card is seat 2.
        assertEquals(Integer.valueOf(2), new cards.PlayerAction(ai.query("cw|1:S:ccw:AH KH QH 3S")).getWinnerIndex());
        // A promoted joker (fifteen of the trump) beats the ace; a joker left in no trump wins nothing.
        assertEquals(Integer.valueOf(0), new cards.PlayerAction(ai.query("cw|0:C:cw:ZC AC 2C 4C")).getWinnerIndex());
        // Clockwise from seat 0 the cards are 3J, 4D, 2D, 2J; the answer, seat 1, is the 4D over
        // seat 2's 2D, with neither joker counting.
        assertEquals(Integer.valueOf(1), new cards.PlayerAction(ai.query("cw|0:NT:cw:3J 4D 2D 2J")).getWinnerIndex());
    }

    @Test
    public void claimsWhenAllowedAndSure() {
        GameOptions rules = new GameOptions(GameType.STANDARD_NO_KITTY);
        // Later changes to rules take effect without another setOptions call, as the asserts after
        // secondaryFlag and primaryFlag show.
        ai.setOptions(rules);
        // North holds the best cards left in no trump; one trick is played.
        String sure = "pm|1;playPlayTrick;play;AH KH AD;;;N 4 H NT;1:NT:cw:2C 3C 4C 5C:0;[AH, KH, AD];0";
        // The same request sent twice gives different answers, so the wrapper keeps the refusal
        // between queries.
        assertEquals("claim", ai.query(sure));
        // Refused, it is played out: no second claim that hand.
        assertNotEquals("claim", ai.query(sure));
        // Not in the first trick unless secondaryFlag, and never without primaryFlag.
        String first = "pm|2;playPlayTrick;play;AH KH AD;;;N 4 H NT;;[AH, KH, AD];0";
        assertNotEquals("claim", ai.query(first));
        rules.secondaryFlag = true;
        assertEquals("claim", ai.query(first));
        rules.primaryFlag = false;
        // Hand number 3 is used so the refusal recorded for hand 1 cannot be the reason for no
        // claim.
        assertNotEquals("claim", ai.query(sure.replace("pm|1", "pm|3")));
    }

    @Test
    public void computerDecisions() {
        // Request fields: hand number; phase; kind; hand; trick; kitty; contract; tricks; legal; seat.
        String strong = "AS KS QS JS TS 9S AH KH AD KD AC 2J";
        // From the listed legal bids, the strong hand picks 5H; the scattered hand with no high
        // cards passes.
        assertEquals("5H", ai.query("bm|1;bidBid;bid;" + strong + ";;;;;[P, 5H, 5L, 5NT, 6H];1"));
        assertEquals("P", ai.query("bm|1;bidBid;bid;3S 4S 5H 6H 7D 8D 9C 3C 4C 5C 6D 7H;;;;;[P, 3H, 3L];1"));
        assertEquals("S", ai.query("bc|1;bidChoiceSuit;bidChoice;" + strong + ";;;;;;1"));
        // Follows with the cheapest winner, and with its least card when the partner is winning.
        assertEquals("QH", ai.query("pm|1;playPlayTrick;play;;JH;;N 4 H S;;[2H, QH, AH];0"));
        assertEquals("2H", ai.query("pm|1;playPlayTrick;play;;AH JH;;N 4 H S;;[2H, QH, KH];3"));
        // A level string is a level, a dash and a number. At level 1 the card may be any legal
        // one, but the same query must give the same answer twice.
        ai.setLevel("1-0.50");
        String beginner = ai.query("pm|1;playPlayTrick;play;;AH JH;;N 4 H S;;[2H, QH, KH];3");
        assertTrue(beginner.matches("2H|QH|KH"));
        assertEquals(beginner, ai.query("pm|1;playPlayTrick;play;;AH JH;;N 4 H S;;[2H, QH, KH];3"));
        // The level is put back to 3 before the discard and claim checks.
        ai.setLevel("3-0.50");
        // Puts down the kitty's count of cards least worth keeping, trumps last.
        ai.setOptions(new GameOptions(GameType.STANDARD_FOUR_KITTY));
        // With the four-card kitty preset the answer is exactly four cards, and none of them is a
        // spade, the trump.
        assertEquals("2D 3C 9H QD", ai.query("dm|1;discardDiscard;discard;AS 2D KH 3C 9H QD;;;N 4 H S;;;0"));
        assertEquals("reject", ai.query("cc|1;playClaimChoice;play;2S 3H;;;N 4 H S;;;1"));
        // With spades trump, 2S 3H rejects the claim and 2D 3H accepts it.
        assertEquals("accept", ai.query("cc|1;playClaimChoice;play;2D 3H;;;N 4 H S;;;1"));
    }
}
