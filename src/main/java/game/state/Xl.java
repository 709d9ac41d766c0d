package game.state;

import cards.Cardholder;
import cards.Hand;
import cards.PlayerAction;
import cards.TrumpSuit;

import java.util.List;

/**
 * The play review's position: b cards played of a, counted four to a trick, over the tricks c
 * played from the hands d.
 */
public final class Xl {
    public int a;
    public int b;
    public final Object c;
    public final Object d;

    public Xl(Hand hands, List<Cardholder> tricks) {
        this.d = hands;
        this.c = tricks;
        int n = tricks.size();
        this.a = n == 0 ? 0 : (n - 1) * 4 + ((PlayerAction) tricks.get(n - 1)).cards.size();
    }

    /** The trick at position b, holding only the cards played up to b. */
    public Cardholder a() {
        List<Cardholder> tricks = (List<Cardholder>) this.c;
        if (b == 0) {
            return PlayerAction.EMPTY;
        }
        PlayerAction trick = (PlayerAction) tricks.get((b - 1) / 4);
        PlayerAction cut = new PlayerAction(trick.leader, TrumpSuit.fromSuit(trick.suit), trick.reversed);
        cut.cards.addAll(trick.cards.subList(0, Math.min(trick.cards.size(), (b - 1) % 4 + 1)));
        return cut;
    }

    /** True when position b is no card: its trick holds fewer cards than b reaches. */
    public boolean b() {
        if (b < 1 || b > a) {
            return false;
        }
        PlayerAction trick = (PlayerAction) ((List<Cardholder>) this.c).get((b - 1) / 4);
        return trick.cards.size() < (b - 1) % 4 + 1;
    }
}
