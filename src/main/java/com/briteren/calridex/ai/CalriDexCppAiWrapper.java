/*
 * query splits a command at its first bar and dispatches it to option presets and upgrades,
 * URL-safe Base64 coding, trick winners, or the computer player's decisions. A decision request is
 * split into fields and parsed into the hand, trick, contract and legal choices. These go to
 * simple heuristics for bidding, trump choice, discarding, card play and claim answers. options
 * and level, when set beforehand, tune the rules and strength; left null, defaults apply.
 * claimedHand is the only state carried between calls.
 */
package com.briteren.calridex.ai;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import bridge.bidding.Bid;
import bridge.bidding.BidKind;
import bridge.bidding.SeatCard;
import calridex.game.GameOptions;
import calridex.game.ScoringMode;
import cards.Card;
import cards.CardLists;
import cards.PlayerAction;
import cards.Rank;
import cards.Suit;
import cards.TrumpSuit;
import core.BidState;
import game.GameState;

/**
 * The rules and AI engine. Each command is "name|argument" and each reply a bare string; an empty
 * reply means the argument was not understood. The computer player's commands take
 * CalriDexAiPlayer's request: hand number; phase; phase kind; hand; trick; kitty; contract; tricks
 * played; the legal bids or cards; seat to move. Cards after the contract come as they rank
 * (GameState.toPlay), so a higher rank is better.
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

    /**
     * Null until setOptions is called; every use checks for null, and trumpChoice reads
     * scoringMode only when options is a GameOptions.
     */
    public BidState options;
    /**
     * The first character picks the random player ("1" or "r"). The number after the first '-' is
     * the bidding aggressiveness, so "3-0.50" gives 0.5.
     */
    public String level;
    /** The hand number of this seat's last claim. */
    String claimedHand;

    public void setOptions(BidState options) {
        this.options = options;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String query(String command) {
        int bar = command.indexOf('|');
        // With no bar the whole command is the name and the argument is empty, so "opt" alone
        // returns "" from presetOptions.
        String name = bar < 0 ? command : command.substring(0, bar);
        String arg = bar < 0 ? "" : command.substring(bar + 1);
        switch (name) {
            case "opt":
                return presetOptions(arg);
            case "uos":
                return updateOptionString(arg);
            case "encsfu":
                // Uses the URL-safe alphabet without '=' padding. decsfu reverses it, and a
                // malformed argument yields the empty not-understood reply instead of an
                // exception.
                return Base64.getUrlEncoder().withoutPadding().encodeToString(arg.getBytes(StandardCharsets.UTF_8));
            case "decsfu":
                try {
                    return new String(Base64.getUrlDecoder().decode(arg), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    return "";
                }
            case "cw":
                return trickWinner(arg);
            case "bm":
            case "bc":
            case "km":
            case "dm":
            case "pm":
            case "cc":
                // The -1 limit keeps trailing empty fields, so an empty kitty, contract or trick
                // list still has its index.
                return decide(name, arg.split(";", -1));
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
            // Unknown codes give null, which both presetOptions and updateOptionString turn into
            // the empty reply.
            default: return null;
        }
    }

    static String presetOptions(String gameType) {
        String kitty = kittyOf(gameType);
        if (kitty == null) {
            return "";
        }
        // Example: "opt|4" returns the default string with field 1 and field 16 both set to "4".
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
        // A field 2 that does not start with a digit marks a version-1 string. "2" is inserted
        // there, and every later field moves one place right.
        if (f[2].isEmpty() || !Character.isDigit(f[2].charAt(0))) {
            String[] v2 = new String[f.length + 1];
            v2[0] = f[0];
            v2[1] = f[1];
            v2[2] = "2";
            System.arraycopy(f, 2, v2, 3, f.length - 2);
            // After the shift, field 14 holds the old unused slot and is overwritten with "n". A
            // string too short to reach it takes field 14 from the preset, which is also "n".
            if (v2.length > 14) {
                v2[14] = "n";
            }
            f = v2;
        }
        String[] preset = presetOptions(f[1]).split(":", -1);
        // copyOf truncates a string longer than 30 fields or pads a shorter one with nulls, and
        // the loop replaces exactly those nulls with preset fields. For example, a 29-field string
        // keeps its own values and takes only field 29 from the preset.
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

    /** The computer player's decision for a request. */
    String decide(String command, String[] request) {
        // Hand and trick are parsed for every decision command, including those that do not use
        // them.
        List<Card> hand = Card.cardListFromString(request[3]);
        List<Card> trick = Card.cardListFromString(request[4]);
        SeatCard contract = request[6].isEmpty() ? null : new SeatCard(request[6]);
        Suit trump = contract == null ? null : contract.suit.toCardSuit();
        // Legal choices arrive as a bracketed list such as "[x, y]". The brackets are stripped and
        // the rest is split on comma-space; an empty list gives no choices.
        String legal = request[8].replaceAll("[]\\[]", "");
        List<String> choices = legal.isEmpty() ? new ArrayList<>() : Arrays.asList(legal.split(", "));
        int seat = Integer.parseInt(request[9]);
        switch (command) {
            case "bm":
                return bid(hand, choices);
            case "bc":
                return trumpChoice(hand, request[1]);
            case "km":
                return request[5];
            case "dm":
                // Without options, the discard count is what the hand holds beyond 12 cards, so an
                // 18-card hand discards 6.
                return discard(hand, trump, options != null ? options.kittySizeCount() : hand.size() - 12);
            case "pm":
                List<PlayerAction> tricks = new ArrayList<>();
                for (String played : request[7].split(",")) {
                    // Splitting "" yields one empty piece, which is skipped, so no tricks count as
                    // played.
                    if (!played.isEmpty()) {
                        tricks.add(new PlayerAction(played));
                    }
                }
                // Claims when computers may (in the first trick only with secondaryFlag) and the seat
                // takes the rest for sure; a refused claim is played out, not made again that hand.
                if (options != null && options.primaryFlag && (options.secondaryFlag || !tricks.isEmpty())
                        && !request[0].equals(claimedHand) && GameState.takesTheRest(options, contract, hand, trick, tricks, true)) {
                    // Recording the hand number before replying makes this seat skip the claim
                    // check for the rest of that hand, whatever the answer.
                    claimedHand = request[0];
                    return "claim";
                }
                // Level 1 (and "r") plays any legal card, the same one for the same request.
                if (level != null && (level.startsWith("1") || level.startsWith("r"))) {
                    // Seeding with the request's hash makes the choice repeatable. choices must
                    // not be empty here.
                    return choices.get(new Random(String.join(";", request).hashCode()).nextInt(choices.size()));
                }
                return play(choices, trick, trump, seat);
            default:
                return acceptsClaim(hand, trump) ? "accept" : "reject";
        }
    }

    /**
     * With the rule that computers always accept (tertiaryFlag), yes; else only holding no trump
     * and no card of the best rank.
     */
    boolean acceptsClaim(List<Card> hand, Suit trump) {
        if (options != null && options.tertiaryFlag) {
            return true;
        }
        for (Card card : hand) {
            if (card.getSuit() == trump || card.rank == Rank.ACE) {
                return false;
            }
        }
        return true;
    }

    /** Books the hand may take in a rank order with its best suit as trump: sure cards, length and the jokers. */
    static double books(List<Card> hand, boolean high) {
        double books = 0;
        int longest = 0;
        for (Suit suit : Suit.SUITS_WITHOUT_JOKERS) {
            int length = 0;
            for (Card card : hand) {
                if (card.getSuit() == suit) {
                    length++;
                    int r = card.rank.ordinal();
                    // Best cards: A K Q high; A 2 3 low (the ace is good both ways).
                    int fromTop = card.rank == Rank.ACE ? 0 : high ? 12 - r : r + 1;
                    // Example in high order: A, K and Q of one suit add 1 + 0.75 + 0.4 = 2.15;
                    // lower ranks add nothing.
                    books += fromTop == 0 ? 1 : fromTop == 1 ? 0.75 : fromTop == 2 ? 0.4 : 0;
                }
            }
            // Only the longest suit counts for length. Each card past three adds a book, so a
            // six-card suit adds 3.
            longest = Math.max(longest, length);
        }
        // Each joker counts as one sure book; the suit loop above never sees jokers.
        for (Card card : hand) {
            books += card.getSuit() == Suit.JOKERS ? 1 : 0;
        }
        return books + Math.max(0, longest - 3);
    }

    /** The lowest legal bid up to what the hand is worth with a partner's share, the kitty and its book. */
    String bid(List<Card> hand, List<String> legal) {
        boolean high = books(hand, true) >= books(hand, false);
        // Aggressiveness is 0.5 when the level has no '-'. Each 0.5 above or below that moves the
        // ceiling by one book.
        double aggressiveness = level != null && level.contains("-") ? Double.parseDouble(level.substring(level.indexOf('-') + 1)) : 0.5;
        // Example: 6.15 books at 0.5 gives (int) 11.15 - 6 = 5, so bids go up to level 5; at 1.0
        // the ceiling is 6.
        int most = (int) (books(hand, high) + 5 + (aggressiveness - 0.5) * 2) - 6;
        for (String code : legal) {
            Bid bid = new Bid(code);
            // A level bid fits either order; a high or low bid must match the order chosen above.
            boolean fits = bid.kind == BidKind.LEVEL || bid.kind == (high ? BidKind.HIGH : BidKind.LOW);
            // The first qualifying bid in list order is returned, so it is the lowest only if the
            // choices come lowest first. legal must not be empty.
            if (bid.kind != BidKind.PASS && fits && bid.level <= most) {
                return code;
            }
        }
        // The dealer may be left with no pass.
        return legal.contains("P") ? "P" : legal.get(0);
    }

    /** The longest suit as trump; a no trump bid or a level bid also names the better rank order. */
    String trumpChoice(List<Card> hand, String phase) {
        Suit best = Suit.SPADES;
        int bestLength = -1;
        for (Suit suit : Suit.SUITS_WITHOUT_JOKERS) {
            int length = 0;
            for (Card card : hand) {
                length += card.getSuit() == suit ? 1 : 0;
            }
            // The strict comparison gives ties to the earlier suit in SUITS_WITHOUT_JOKERS. A hand
            // with no suited cards gets the first suit of that list.
            if (length > bestLength) {
                best = suit;
                bestLength = length;
            }
        }
        String suit = TrumpSuit.fromSuit(best).toString();
        if (phase.equals("bidChoiceSuit")) {
            return suit;
        }
        String order = books(hand, true) >= books(hand, false) ? "H" : "L";
        boolean levelOnly = options instanceof GameOptions && ((GameOptions) options).scoringMode == ScoringMode.LEVEL_ONLY;
        // Only level-only scoring with a suit of five or more cards names that suit; otherwise the
        // answer is no trump, for example "NTL" when the low order counts more books.
        return (levelOnly && bestLength >= 5 ? suit : "NT") + order;
    }

    /** What a card is worth keeping: trumps most, then rank; jokers left in no trump nothing. */
    static int worth(Card card, Suit trump) {
        // Jokers score -1 whatever the trump, below every plain card; the +100 puts any trump
        // above every non-trump.
        return card.getSuit() == Suit.JOKERS ? -1 : card.rank.ordinal() + (card.getSuit() == trump ? 100 : 0);
    }

    /** The count least worth keeping, jokers first (they must go in no trump under MUST_EXCHANGE_WITH_KITTY). */
    static String discard(List<Card> hand, Suit trump, int count) {
        List<Card> sorted = new ArrayList<>(hand);
        // Sorting by ascending worth puts the cheapest cards in the sublist. A negative count
        // discards none, and count may not exceed the hand size.
        sorted.sort((a, b) -> worth(a, trump) - worth(b, trump));
        return CardLists.toCardString(sorted.subList(0, Math.max(0, count)));
    }

    /**
     * Leads its best card; follows with the cheapest card that takes the trick unless the partner
     * has it already, else with its least worth.
     */
    static String play(List<String> legal, List<Card> trick, Suit trump, int seat) {
        List<Card> cards = new ArrayList<>();
        for (String code : legal) {
            cards.add(Card.get(code));
        }
        // After this ascending sort the last card is the strongest and the first the cheapest.
        cards.sort((a, b) -> worth(a, trump) - worth(b, trump));
        if (trick.isEmpty()) {
            return cards.get(cards.size() - 1).toString();
        }
        // The trick's size counts back from this seat to its leader. For example, seat 1 with two
        // cards played gives leader (1 - 2 + 4) % 4 = 3.
        int leader = (seat - trick.size() + 4) % 4;
        PlayerAction action = new PlayerAction(leader, TrumpSuit.fromSuit(trump), false);
        for (Card card : trick) {
            action.addCard(card);
        }
        // (seat + 2) % 4 is the partner. Only when someone else is winning does the seat try to
        // take the trick.
        if (action.getWinnerIndex() != (seat + 2) % 4) {
            for (Card card : cards) {
                // Each candidate is tried on a fresh copy of the trick, cheapest first, so the
                // first winner found is the cheapest card that wins.
                PlayerAction tried = new PlayerAction(leader, TrumpSuit.fromSuit(trump), false);
                tried.cards.addAll(action.cards);
                tried.addCard(card);
                if (tried.getWinnerIndex() == seat) {
                    return card.toString();
                }
            }
        }
        // Reached when the partner is winning or no card wins; the cheapest card goes.
        return cards.get(0).toString();
    }
}
