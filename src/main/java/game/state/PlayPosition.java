/*
 * Maps one counter onto a list of tricks: position p falls in trick (p - 1) / 4 at card (p - 1) %
 * 4, and position 0 means no card played yet. currentTrick rebuilds that trick with only its first
 * cards, and isMissingCard tells whether the trick at p is too short to hold that card. position
 * must stay within 0..total, or currentTrick can ask for a trick past the end of the list.
 */
package game.state;

import cards.Cardholder;
import cards.Hand;
import cards.PlayerAction;
import cards.TrumpSuit;

import java.util.List;

/**
 * The play review's position: position cards played of total, counted four to a trick, over the
 * tricks played from the hands.
 */
public final class PlayPosition {
    public int total;
    public int position;
    public final List<Cardholder> tricks;
    public final Hand hands;

    public PlayPosition(Hand hands, List<Cardholder> tricks) {
        this.hands = hands;
        this.tricks = tricks;
        int n = tricks.size();
        // Every trick but the last counts as four; e.g. three tricks with two cards in the last
        // give 2 * 4 + 2 = 10.
        this.total = n == 0 ? 0 : (n - 1) * 4 + ((PlayerAction) tricks.get(n - 1)).cards.size();
    }

    /** The trick at the position, holding only the cards played up to it. */
    public Cardholder currentTrick() {
        if (position == 0) {
            return PlayerAction.EMPTY;
        }
        PlayerAction trick = (PlayerAction) tricks.get((position - 1) / 4);
        PlayerAction cut = new PlayerAction(trick.leader, TrumpSuit.fromSuit(trick.suit), trick.reversed);
        // The new action gets its own card list, so the stored trick is left unchanged; the count
        // is capped at the trick's size, e.g. position 7 in a two-card trick takes both cards.
        cut.cards.addAll(trick.cards.subList(0, Math.min(trick.cards.size(), (position - 1) % 4 + 1)));
        return cut;
    }

    /** True when the position is no card: its trick holds fewer cards than the position reaches. */
    public boolean isMissingCard() {
        if (position < 1 || position > total) {
            return false;
        }
        PlayerAction trick = (PlayerAction) tricks.get((position - 1) / 4);
        return trick.cards.size() < (position - 1) % 4 + 1;
    }
}
