package com.briteren.calridex.ai;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import cards.PlayerAction;
import core.BidState;

/**
 * The rules and AI engine. Each command is "name|argument" and each reply a bare string; an empty
 * reply means the argument was not understood.
 */
public final class CalriDexCppAiWrapper {
    /** Fields of the current option string, GameOptions' layout. */
    static final int OPTION_FIELDS = 30;

    /**
     * The option string of every game type but its code (field 1) and kitty size (field 16):
     * computer may claim, game over at 7 or -7 points (or after 10 hands), computer levels, play
     * every hand out, no failed-contract limit, then the rules in GameOptions' order.
     */
    static final String DEFAULT_OPTIONS = "5:s:2:t:np:10:-7:7:3-0.50,3-0.50,3-0.50,3-0.50:4:0:pe:f:f:n"
            + ":hle:6:3:2:1x:s:mdasap:1p:n:n:n:s:d:n:dmp";

    public BidState options;
    public String level;

    public void setOptions(BidState options) {
        this.options = options;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String query(String command) {
        int bar = command.indexOf('|');
        String name = bar < 0 ? command : command.substring(0, bar);
        String arg = bar < 0 ? "" : command.substring(bar + 1);
        switch (name) {
            case "opt":
                return presetOptions(arg);
            case "uos":
                return updateOptionString(arg);
            case "encsfu":
                return Base64.getUrlEncoder().withoutPadding().encodeToString(arg.getBytes(StandardCharsets.UTF_8));
            case "decsfu":
                try {
                    return new String(Base64.getUrlDecoder().decode(arg), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    return "";
                }
            case "cw":
                return trickWinner(arg);
            default:
                throw new IllegalArgumentException(command);
        }
    }

    /** Kitty size of each game type; the custom slots start as the six-card kitty game. */
    static String kittyOf(String gameType) {
        switch (gameType) {
            case "s": case "c1": case "c2": case "c3": return "6";
            case "5": return "5";
            case "4": case "ft": return "4";
            case "0": return "0";
            default: return null;
        }
    }

    static String presetOptions(String gameType) {
        String kitty = kittyOf(gameType);
        if (kitty == null) {
            return "";
        }
        String[] f = DEFAULT_OPTIONS.split(":", -1);
        f[1] = gameType;
        f[16] = kitty;
        return String.join(":", f);
    }

    /**
     * Brings a stored string to the current layout: a version-1 string (no version field, its
     * game-over-limit slot unused) gets version 2 and no limit; missing trailing fields come from
     * the game type's preset; extra ones are dropped.
     */
    static String updateOptionString(String str) {
        String[] f = str.split(":", -1);
        if (f.length < 3 || kittyOf(f[1]) == null) {
            return "";
        }
        if (f[2].isEmpty() || !Character.isDigit(f[2].charAt(0))) {
            String[] v2 = new String[f.length + 1];
            v2[0] = f[0];
            v2[1] = f[1];
            v2[2] = "2";
            System.arraycopy(f, 2, v2, 3, f.length - 2);
            if (v2.length > 14) {
                v2[14] = "n";
            }
            f = v2;
        }
        String[] preset = presetOptions(f[1]).split(":", -1);
        String[] out = Arrays.copyOf(f, OPTION_FIELDS);
        for (int i = f.length; i < OPTION_FIELDS; i++) {
            out[i] = preset[i];
        }
        return String.join(":", out);
    }

    /** The trick as given, with its winner under the trick rules. */
    static String trickWinner(String trick) {
        PlayerAction action = new PlayerAction(trick);
        action.winner = action.getWinnerIndex();
        return action.toString();
    }
}
