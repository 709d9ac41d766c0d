/*
 * Drives the game engine directly with moves for every seat, with no screen and no AI. Helpers
 * deal fixed hands with a chosen dealer, send bids and suit choices for whichever seat is active,
 * take the kitty and discard, and play tricks. Card codes go through toPlay, so moves carry the
 * cards the engine holds in play. Tests cover a whole scored hand, seeded deals, bidding rules,
 * trick winners under each rank order, jokers, sure claims, scoring variants, claim answers, game
 * end, and forty random games whose hand scores are summed and checked against the engine's
 * totals.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import bridge.bidding.Bid;
import bridge.bidding.SeatCard;
import bridge.bidding.SuitPreference;

import calridex.game.GameOptions;
import calridex.game.GameType;
import calridex.game.KittySize;

import cards.Card;
import cards.CardGroup;
import cards.Hand;

import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.DiscardMove;
import com.briteren.cards.game.move.EmptyMove;
import com.briteren.cards.game.move.KittyMove;
import com.briteren.cards.game.move.MoveEncoding;
import com.briteren.cards.game.move.PlayMove;
import com.briteren.cards.game.move.SuitPreferenceMove;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Drives the engine with moves for all four seats, as dealt here (real card codes). */
public class GameStateTest {
    /** N spades and red honours, E and S the rest of the majors, W the clubs; the twos and jokers in the kitty. */
    static final String HANDS = "KS QS JS TS 9S 8S AH KH QH AD KD QD/AS 7S 6S JH TH 9H 8H JD TD 9D 8D 7D"
            + "/5S 4S 3S 7H 6H 5H 4H 3H AC KC QC JC/TC 9C 8C 7C 6C 5C 4C 3C 6D 5D 4D 3D";
    /**
     * The four twos and both jokers make the six cards the STANDARD_SIX_KITTY rules leave out of
     * the hands.
     */
    static final String KITTY = "2S 2H 2D 2C 2J 3J";

    static GameOptions rules() {
        // Each call returns a new GameOptions, so a test can change its rules without affecting
        // another test.
        return new GameOptions(GameType.STANDARD_SIX_KITTY);
    }

    static GameState deal(GameOptions rules, int dealer, String hands, String kitty) {
        GameState state = new GameState();
        // startGame's second number seeds a random deal, as seededDeal shows; setDeal then puts
        // the fixed hands and kitty in its place.
        state.startGame(rules, 1);
        state.dealer = dealer;
        state.setDeal(new Hand(hands), new CardGroup(kitty));
        return state;
    }

    static void bid(GameState state, String... bids) {
        for (String bid : bids) {
            // Each bid is sent for state.activePlayer, which the engine moves on after every bid,
            // so bids are listed in turn order from the first bidder.
            state.applyMove(new BidMove(state.activePlayer, state.phase, new Bid(bid)));
        }
    }

    static void choose(GameState state, String preference) {
        state.applyMove(new SuitPreferenceMove(state.activePlayer, state.phase, new SuitPreference(preference)));
    }

    /**
     * Codes are written as dealt; toPlay maps each one to the card the engine expects in play and
     * discard moves, so callers never name engine cards directly.
     */
    static CardGroup cards(GameState state, String real) {
        CardGroup group = new CardGroup();
        for (Card card : Card.cardListFromString(real)) {
            group.add(state.toPlay(card));
        }
        return group;
    }

    static void takeKitty(GameState state, String discards) {
        // The whole kitty is taken by the active seat, and the discard comes from that same seat,
        // converted through toPlay.
        state.applyMove(new KittyMove(state.activePlayer, state.phase, state.actualDeal.kitty));
        state.applyMove(new DiscardMove(state.activePlayer, state.phase, cards(state, discards)));
    }

    /** Plays the cards in turn; returns the winner of the last trick finished. */
    static int play(GameState state, String real) {
        for (Card card : cards(state, real).toList()) {
            state.applyMove(new PlayMove(state.activePlayer, state.phase, card));
        }
        // The winner is read while the finished trick is still current, before the empty move goes
        // on to the next trick. With fewer than four cards the phase is not playEndTrick and no
        // move is sent.
        int winner = state.currentTrick().getWinnerIndex();
        if (state.phase == GamePhase.playEndTrick) {
            state.applyMove(new EmptyMove(0, state.phase));
        }
        return winner;
    }

    static void next(GameState state) {
        // An empty move advances phases that need no choice, such as the end of a hand or the
        // score display.
        state.applyMove(new EmptyMove(0, state.phase));
    }

    static List<Integer> list(int... values) {
        List<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    @Test
    public void wholeHand() {
        // Dealer 3 makes seat 0, North, the first bidder, so 4H is North's bid and the three
        // passes end the auction.
        GameState state = deal(rules(), 3, HANDS, KITTY);
        bid(state, "4H", "P", "P", "P");
        assertEquals(GamePhase.bidChoiceSuit, state.phase);
        choose(state, "S");
        assertEquals("N 4 H S", state.contract.toString());
        assertEquals(GamePhase.kittyTake, state.phase);
        // North takes six cards and puts six down, so it keeps 12.
        takeKitty(state, "2H 2D 2C 2S KD QD");
        assertEquals(GamePhase.playPlayTrick, state.phase);
        assertEquals(12, state.actualDeal.hands.getHand(0).count);
        // The jokers are the top spades now.
        int[] winners = {
                play(state, "3J 6S 3S 3C"), play(state, "2J 7S 4S 4C"), play(state, "KS AS 5S 5C"),
                play(state, "JH 3H 6C AH"), play(state, "AD 7D JC 3D"), play(state, "QS 8D QC 7C"),
                play(state, "JS 8H KC 8C"), play(state, "TS 9H AC 9C"), play(state, "9S TH 4H TC"),
                play(state, "8S 9D 5H 4D"), play(state, "KH TD 6H 5D"), play(state, "QH JD 7H 6D")};
        // Only the third trick goes to East, whose AS beats North's KS; North wins the other
        // eleven.
        assertEquals("[0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(winners));
        assertEquals(GamePhase.endHandStart, state.phase);
        // 11 tricks and the kitty: 12 books, 2 over the 10 needed, each worth a point.
        assertEquals(list(12, 1), state.savedState.players);
        assertEquals(list(6, 0), state.savedState.scores);
        assertEquals(list(6, 0), state.scoreTotals.totals);
        assertEquals(12, state.savedState.tricks.size());
        assertEquals("2H 2D 2C 2S KD QD", state.savedState.handResult.kitty.toString());
        next(state);
        assertEquals(GamePhase.scoreScore, state.phase);
        next(state);
        assertEquals(GamePhase.bidBid, state.phase);
        assertEquals(2, state.handNumber);
        // Hand 2 starts with seat 1 to bid, one seat on from the first hand's opening bidder.
        assertEquals(Integer.valueOf(1), state.activePlayer);
    }

    @Test
    public void seededDeal() {
        GameState a = new GameState();
        a.startGame(rules(), 42);
        GameState b = new GameState();
        b.startGame(rules(), 42);
        GameState c = new GameState();
        c.startGame(rules(), 43);
        // The same seed gives the same hands and a different seed different ones; each hand has 12
        // cards and the kitty 6.
        assertEquals(a.deal.hands.toString(), b.deal.hands.toString());
        assertNotEquals(a.deal.hands.toString(), c.deal.hands.toString());
        assertEquals(12, a.deal.hands.getHand(3).count);
        assertEquals(6, a.deal.kitty.count);
    }

    @Test
    public void biddingOrder() {
        GameOptions rules = rules();
        GameState state = deal(rules, 3, HANDS, KITTY);
        bid(state, "4H");
        // After 4H, a 4L bid is illegal under the default tie rule while 4NT is legal;
        // LOW_BEATS_HIGH makes 4L legal.
        assertFalse(state.legalBids.contains(new Bid("4L")));
        assertTrue(state.legalBids.contains(new Bid("4NT")));
        rules.trickTieRule = calridex.game.LowCardRule.LOW_BEATS_HIGH;
        state = deal(rules, 3, HANDS, KITTY);
        bid(state, "4H");
        assertTrue(state.legalBids.contains(new Bid("4L")));
        // East bids 4L and South passes, so the next to act is the dealer, West, seat 3.
        bid(state, "4L", "P");
        // The dealer may take the bid only at a higher one, unless the dealer may steal.
        assertFalse(state.legalBids.contains(new Bid("4L")));
        rules.optionalFlag = calridex.game.YesNoChoice.YES;
        state = deal(rules, 3, HANDS, KITTY);
        bid(state, "4H", "4L", "P");
        assertTrue(state.legalBids.contains(new Bid("4L")));
        bid(state, "4L");
        assertEquals(Integer.valueOf(3), state.activePlayer);
        // All passing leaves the dealer to bid at least the minimum.
        state = deal(rules, 3, HANDS, KITTY);
        bid(state, "P", "P", "P");
        // After three passes the dealer cannot pass, and the lowest bid open to it is 3H.
        assertFalse(state.legalBids.contains(Bid.PASS));
        assertEquals(new Bid("3H"), state.legalBids.get(0));
        rules.scoringMode = calridex.game.ScoringMode.LEVEL_ONLY;
        rules.discardCount = calridex.game.DiscardCount.ONE;
        state = deal(rules, 3, HANDS, KITTY);
        // LEVEL_ONLY scoring with a one-card discard offers plain levels 1 to 7 and a pass.
        assertEquals("[P, 1, 2, 3, 4, 5, 6, 7]", state.legalBids.toString());
        bid(state, "2", "P", "5", "P");
        // North bids 2, East passes, South bids 5 and West passes, so South, seat 2, holds the bid
        // and goes on to choose the contract.
        assertEquals(GamePhase.bidChoiceContract, state.phase);
        assertEquals(Integer.valueOf(2), state.activePlayer);
    }

    /** No kitty; N leads the two of clubs, E the ace, S the king, W the three (or a heart when void). */
    static GameState firstTrick(String preference, boolean westVoid) {
        GameOptions rules = rules();
        // No kitty and level-only scoring, so a bid of 4 and the preference lead straight into
        // play with North on lead.
        rules.kittySize = KittySize.ZERO;
        rules.scoringMode = calridex.game.ScoringMode.LEVEL_ONLY;
        // With westVoid, West holds only hearts and East takes the clubs from 3C up; otherwise
        // West keeps the clubs from 3C up and East holds the hearts.
        String west = westVoid ? "2H 3H 4H 5H 6H 7H 8H 9H TH JH QH KH AH" : "3C 4C 5C 6C 7C 8C 9C TC JC QC 2H 3H 4H";
        String east = westVoid ? "AC 3C 4C 5C 6C 7C 8C 9C TC JC QC 2S 3S" : "AC 5H 6H 7H 8H 9H TH JH QH KH AH 2S 3S";
        GameState state = deal(rules, 3, "2C 2D 3D 4D 5D 6D 7D 8D 9D TD JD QD KD/" + east
                + "/KC AD 4S 5S 6S 7S 8S 9S TS JS QS KS AS/" + west, "");
        bid(state, "4", "P", "P", "P");
        choose(state, preference);
        return state;
    }

    @Test
    public void trickWinnerByRankOrderAndTrump() {
        assertEquals(1, play(firstTrick("NTH", false), "2C AC KC 3C"));
        // Low, aces good: the ace still wins; low, aces bad: the two.
        assertEquals(1, play(firstTrick("NTL", false), "2C AC KC 3C"));
        assertEquals(0, play(firstTrick("NTLAB", false), "2C AC KC 3C"));
        // With HL, West's KH takes the trick; with SL it does not, and East's AC wins.
        assertEquals(3, play(firstTrick("HL", true), "2C AC KC KH"));
        assertEquals(1, play(firstTrick("SL", true), "2C AC KC KH"));
        // W holding a club must follow suit.
        GameState state = firstTrick("DH", false);
        play(state, "2C");
        // After North leads 2C, West's 2H is not playable because West still holds clubs.
        assertFalse(state.playableCards(3).contains(state.toPlay(Card.get("2H"))));
    }

    /** E holds the little joker and no minors; the big joker is in the kitty. */
    static final String JOKER_HANDS = "AH KH QH AD KD QD AC KC QC AS KS QS/2J JH TH 9H 8H 7H JS TS 9S 8S 7S 6S"
            + "/6H 5H 4H 3H JD TD 9D 8D 7D 6D 5D 4D/JC TC 9C 8C 7C 6C 5C 4C 3C 5S 4S 3S";

    static GameState noTrump(calridex.game.DiscardRule jokerRule) {
        GameOptions rules = rules();
        rules.discardRule = jokerRule;
        GameState state = deal(rules, 3, JOKER_HANDS, "2S 2H 2D 2C 3J 3D");
        bid(state, "4NT", "P", "P", "P");
        choose(state, "HI");
        return state;
    }

    @Test
    public void jokersInNoTrump() {
        Card joker = Card.twoOfJokers;
        GameState state = noTrump(calridex.game.DiscardRule.MUST_DISCARD_AS_SOON_AS_POSSIBLE);
        takeKitty(state, "2H 2D 2C 2S 3J 3D");
        // After North leads AH, East has five playable cards, its hearts JH to 7H, and not the
        // joker, since East can follow suit.
        play(state, "AH");
        assertEquals(5, state.playableCards(1).size());
        state.applyMove(new PlayMove(1, state.phase, state.toPlay(Card.get("7H"))));
        state.applyMove(new PlayMove(2, state.phase, state.toPlay(Card.get("3H"))));
        state.applyMove(new PlayMove(3, state.phase, state.toPlay(Card.get("3C"))));
        // The empty move ends the AH trick, which North won, so North leads again.
        next(state);
        play(state, "AD");
        // East holds no diamonds, so under this rule the joker is its only playable card.
        assertEquals(Arrays.asList(joker), state.playableCards(1));
        // The joker wins nothing.
        assertEquals(0, play(state, "2J 4D 3S"));

        state = noTrump(calridex.game.DiscardRule.DISCARD_NORMALLY);
        takeKitty(state, "2H 2D 2C 2S 3J 3D");
        play(state, "AH");
        // Under DISCARD_NORMALLY East must follow hearts and cannot play the joker; under
        // PLAY_ANYTIME it can.
        assertFalse(state.playableCards(1).contains(joker));
        state = noTrump(calridex.game.DiscardRule.PLAY_ANYTIME);
        takeKitty(state, "2H 2D 2C 2S 3J 3D");
        play(state, "AH");
        assertTrue(state.playableCards(1).contains(joker));

        // Each seat's jokers go to the kitty; the declarer must discard his.
        state = noTrump(calridex.game.DiscardRule.MUST_EXCHANGE_WITH_KITTY);
        state.applyMove(new KittyMove(0, state.phase, state.actualDeal.kitty));
        // Keeping 3J in hand makes this discard illegal under this rule; North must put its joker
        // down with the twos.
        assertFalse(state.isLegal(new DiscardMove(0, state.phase, cards(state, "2H 2D 2C 2S 3D KD"))));
        state.applyMove(new DiscardMove(0, state.phase, cards(state, "2H 2D 2C 2S 3J 3D")));
        assertEquals(GamePhase.kittyExchangeJokers, state.phase);
        // East's 2J is listed in exchangeGiven and moved from East's hand into the kitty.
        assertEquals("2J", state.exchangeGiven.getHand(1).toString());
        assertFalse(state.actualDeal.hands.getHand(1).contains(joker));
        assertTrue(state.actualDeal.kitty.contains(joker));
        next(state);
        assertEquals(GamePhase.playPlayTrick, state.phase);
    }

    @Test
    public void jokersAreTopTrumps() {
        GameState state = deal(rules(), 3, JOKER_HANDS, "2S 2H 2D 2C 3J 3D");
        bid(state, "4L", "P", "P", "P");
        choose(state, "D");
        // North puts down AS KS QS and three twos but keeps 3J, so both jokers are in play with
        // diamonds trump.
        takeKitty(state, "AS KS QS 2S 2H 2C");
        // E trumps the club lead with the little joker, N the spade lead with the big one.
        assertEquals(1, play(state, "AC 2J 6H JC"));
        // East won the first trick, so it leads JS and North plays fourth with 3J.
        assertEquals(0, play(state, "JS 4D 3S 3J"));
    }

    @Test
    public void sureClaims() {
        GameOptions rules = new GameOptions(GameType.STANDARD_NO_KITTY);
        rules.answer = calridex.game.Answer.NO;
        SeatCard spades = new SeatCard("N 4 H S");
        // Ten spades are gone, QS down to 3S, so AS, KS and 2S are the only trumps still out.
        List<cards.PlayerAction> tricks = Arrays.asList(new cards.PlayerAction("0:S:cw:QS JS TS 9S"),
                new cards.PlayerAction("0:S:cw:8S 7S 6S 5S"), new cards.PlayerAction("0:S:cw:4S 3S QH JH"));
        List<Card> none = new ArrayList<>();
        // The top trumps and hearts: with the two of trumps left, sure only when the trumps are drawn first.
        List<Card> hand = Card.cardListFromString("AS KS AH KH");
        assertFalse(GameState.takesTheRest(rules, spades, hand, none, tricks, false));
        assertTrue(GameState.takesTheRest(rules, spades, hand, none, tricks, true));
        // With only AS KS in hand, the two top trumps take both remaining tricks without drawing
        // trumps first.
        assertTrue(GameState.takesTheRest(rules, spades, Card.cardListFromString("AS KS"), none, tricks, false));
        // Not on another seat's lead, nor with a higher heart left.
        assertFalse(GameState.takesTheRest(rules, spades, hand, Card.cardListFromString("2D"), tricks, true));
        assertFalse(GameState.takesTheRest(rules, spades, Card.cardListFromString("AS KS AH TH"), none, tricks, true));
        // In no trump a joker takes nothing.
        SeatCard noTrump = new SeatCard("N 4 H NT");
        List<cards.PlayerAction> played = new ArrayList<>();
        // With no tricks played, AH KH AD is sure in no trump; with 2J in place of AD it is not.
        assertTrue(GameState.takesTheRest(rules(), noTrump, Card.cardListFromString("AH KH AD"), none, played, false));
        assertFalse(GameState.takesTheRest(rules(), noTrump, Card.cardListFromString("AH KH 2J"), none, played, false));
    }

    @Test
    public void scoring() {
        GameOptions rules = rules();
        GameState state = deal(rules, 3, HANDS, KITTY);
        state.contract = new SeatCard("E 4 H S");
        // E as declarer puts points in the second slot. Ten books score the level, 4; each extra
        // book adds one, so 12 gives 6 and 13 gives 7; 9 books lose the level, giving -4.
        assertArrayEquals(new int[] {0, 4}, state.score(10, 3));
        assertArrayEquals(new int[] {0, 6}, state.score(12, 1));
        assertArrayEquals(new int[] {0, 7}, state.score(13, 0));
        assertArrayEquals(new int[] {0, -4}, state.score(9, 4));
        rules.kittyPenalty = calridex.game.KittyPenalty.NO_POINTS;
        // With NO_POINTS the same 12 books score only the level, 4.
        assertArrayEquals(new int[] {0, 4}, state.score(12, 1));
        rules.biddingPointMode = calridex.game.PointMultiplier.BIDDING_NOT_REQUIRED_TWO_TIMES_POINTS;
        assertArrayEquals(new int[] {0, 8}, state.score(13, 0));
        rules.biddingPointMode = calridex.game.PointMultiplier.TWO_TIMES_POINTS;
        assertArrayEquals(new int[] {0, 4}, state.score(13, 0));
        rules.scoreAdjustment = calridex.game.ScoreAdjustment.DEFENDERS_PLUS_POINTS;
        // DEFENDERS_PLUS_POINTS moves a failed contract's 4 to the defenders instead of -4 to the
        // declarer.
        assertArrayEquals(new int[] {4, 0}, state.score(9, 4));
        rules.sixTrickBonus = calridex.game.SlamBonusRule.YES_FOR_MORE_THAN_SIX_TRICKS;
        assertArrayEquals(new int[] {6, 0}, state.score(5, 8));
        state.contract = new SeatCard("E 4 H NT");
        assertArrayEquals(new int[] {12, 0}, state.score(5, 8));
        rules.sixTrickBonus = calridex.game.SlamBonusRule.YES_FOR_MORE_THAN_SIX_TRICKS_ONE_POINT_ALWAYS;
        assertArrayEquals(new int[] {10, 0}, state.score(5, 8));
        assertArrayEquals(new int[] {0, 8}, state.score(11, 2));
        rules.handScoring = calridex.game.HandScoring.POINT_A_HAND;
        // POINT_A_HAND gives one point to the side that comes out ahead, whichever side that is.
        assertArrayEquals(new int[] {0, 1}, state.score(11, 2));
        assertArrayEquals(new int[] {1, 0}, state.score(5, 8));
    }

    static void assertArrayEquals(int[] expected, int[] actual) {
        // Compares the arrays' string forms, so a failure message shows both of them.
        assertEquals(Arrays.toString(expected), Arrays.toString(actual));
    }

    /** Bids 4 high in spades for N, discards, then the claimer's side takes every trick left. */
    static GameState claimed(GameOptions rules, int claimer) {
        GameState state = deal(rules, 3, HANDS, KITTY);
        bid(state, "4H", "P", "P", "P");
        choose(state, "S");
        takeKitty(state, "2H 2D 2C 2S KD QD");
        // When East claims, North first leads KS, so the claim is made with East to play.
        if (claimer == 1) {
            state.applyMove(new PlayMove(0, state.phase, state.toPlay(Card.get("KS"))));
        }
        state.applyMove(new PlayMove(claimer, state.phase, MoveEncoding.claim, state.getClaimTricks()));
        // The claimer's two opponents, one and three seats on, each accept, which brings the state
        // to playClaimAccepted.
        state.applyMove(new PlayMove((claimer + 1) % 4, state.phase, MoveEncoding.claimAccept));
        state.applyMove(new PlayMove((claimer + 3) % 4, state.phase, MoveEncoding.claimAccept));
        assertEquals(GamePhase.playClaimAccepted, state.phase);
        // Two empty moves carry the state past the accepted claim, so one more move ends the
        // hand's scoring.
        next(state);
        next(state);
        return state;
    }

    @Test
    public void claims() {
        GameState state = claimed(rules(), 0);
        // North's side gets all 13 books, the 12 unplayed tricks and the kitty.
        assertEquals(list(13, 0), state.savedState.players);
        // 7 points reach the game's limit.
        next(state);
        assertEquals(GamePhase.endGame, state.phase);

        state = deal(rules(), 3, HANDS, KITTY);
        bid(state, "4H", "P", "P", "P");
        choose(state, "S");
        takeKitty(state, "2H 2D 2C 2S KD QD");
        // A 12-trick claim that one opponent rejects sends play back to North, who still has the
        // lead.
        state.applyMove(new PlayMove(0, state.phase, MoveEncoding.claim, 12));
        state.applyMove(new PlayMove(1, state.phase, MoveEncoding.claimReject));
        next(state);
        assertEquals(GamePhase.playPlayTrick, state.phase);
        assertEquals(Integer.valueOf(0), state.activePlayer);
    }

    @Test
    public void gameOver() {
        GameOptions rules = rules();
        rules.gameOverChoice = core.GameOverChoice.NUMBER_OF_HANDS;
        rules.handLimit = 2;
        rules.gameOverLimit = core.GameOverLimit.TWO;
        GameState state = claimed(rules, 1);
        // East's claim gives side 1 12 books and side 0 only the kitty's 1, so North's 4H fails:
        // -4 in total and a count of 1 for side 0.
        assertEquals(list(1, 12), state.savedState.players);
        assertEquals(list(1, 0), state.bids);
        assertEquals(list(-4, 0), state.scoreTotals.totals);
        next(state);
        // One failed contract is under the limit of two, so a new hand starts.
        assertEquals(GamePhase.bidBid, state.phase);
        // A second failed contract ends it before the hand limit would.
        rules.handLimit = 5;
        // The same deal is reused on the running state by resetting the dealer and calling setDeal
        // again.
        state.dealer = 3;
        state.setDeal(new Hand(HANDS), new CardGroup(KITTY));
        bid(state, "4H", "P", "P", "P");
        choose(state, "S");
        takeKitty(state, "2H 2D 2C 2S KD QD");
        state.applyMove(new PlayMove(0, state.phase, state.toPlay(Card.get("KS"))));
        state.applyMove(new PlayMove(1, state.phase, MoveEncoding.claim, 12));
        state.applyMove(new PlayMove(2, state.phase, MoveEncoding.claimAccept));
        state.applyMove(new PlayMove(0, state.phase, MoveEncoding.claimAccept));
        next(state);
        next(state);
        next(state);
        assertEquals(GamePhase.endGame, state.phase);
        assertEquals(list(2, 0), state.bids);

        // Finishing early: with no points for overtricks the hand is decided at 10 books.
        rules = rules();
        rules.finishRule = core.FinishRule.FINISH_EARLY_WHEN_DECIDED;
        rules.kittyPenalty = calridex.game.KittyPenalty.NO_POINTS;
        state = deal(rules, 3, HANDS, KITTY);
        bid(state, "4H", "P", "P", "P");
        choose(state, "S");
        takeKitty(state, "2H 2D 2C 2S KD QD");
        for (String trick : new String[] {"3J 6S 3S 3C", "2J 7S 4S 4C", "KS AS 5S 5C", "JH 3H 6C AH", "AD 7D JC 3D",
                "QS 8D QC 7C", "JS 8H KC 8C", "TS 9H AC 9C", "9S TH 4H TC", "8S 9D 5H 4D"}) {
            play(state, trick);
        }
        // North's side won nine of the ten tricks, which with the kitty makes the 10 books needed;
        // overtricks score nothing, so the hand ends here with the level's 4 points.
        assertEquals(GamePhase.endHandStart, state.phase);
        assertEquals(10, state.savedState.tricks.size());
        assertEquals(list(4, 0), state.savedState.scores);
    }

    /**
     * Every suit preference code anyMove may try; an illegal one is drawn again.
     */
    static final String[] PREFERENCES = {"S", "H", "D", "C", "SH", "SL", "HH", "HL", "DH", "DL", "CH", "CL", "HI", "LO",
            "SLAB", "HLAB", "DLAB", "CLAB", "NTH", "NTL", "NTLAB"};

    /** Some legal move for the seat to move, chosen with the random numbers. */
    static com.briteren.cards.game.move.Move anyMove(GameState state, java.util.Random random) {
        // With no active seat, an empty move from a random seat is sent.
        if (state.activePlayer == null) {
            return new EmptyMove(random.nextInt(4), state.phase);
        }
        int seat = state.activePlayer;
        switch (state.phase) {
            case bidBid:
                return new BidMove(seat, state.phase, (Bid) state.legalBids.get(random.nextInt(state.legalBids.size())));
            case bidChoiceSuit:
            case bidChoiceContract:
                // Codes are drawn until one is legal, so each choice phase must accept at least
                // one code in the list or this loop never ends.
                while (true) {
                    SuitPreferenceMove move = new SuitPreferenceMove(seat, state.phase,
                            new SuitPreference(PREFERENCES[random.nextInt(PREFERENCES.length)]));
                    if (state.isLegal(move)) {
                        return move;
                    }
                }
            case kittyTake:
                // Taking the kitty is sent here as an empty move, unlike takeKitty.
                return new EmptyMove(seat, state.phase);
            case discardDiscard:
                List<Card> hand = state.actualDeal.hands.getHand(seat).toList();
                // The comparator puts jokers first, so they are discarded before other cards, as
                // MUST_EXCHANGE_WITH_KITTY requires of the declarer.
                hand.sort((a, b) -> (b.getSuit() == cards.Suit.JOKERS ? 1 : 0) - (a.getSuit() == cards.Suit.JOKERS ? 1 : 0));
                return new DiscardMove(seat, state.phase, new CardGroup(hand.subList(0, state.options.kittySizeCount())));
            case playPlayTrick:
                List<Card> playable = state.playableCards(seat);
                return new PlayMove(seat, state.phase, playable.get(random.nextInt(playable.size())));
            default:
                // Any other phase with an active seat is treated as a claim answer, accepted or
                // rejected at random.
                return new PlayMove(seat, state.phase, random.nextBoolean() ? MoveEncoding.claimAccept : MoveEncoding.claimReject);
        }
    }

    @Test
    public void wholeGames() {
        for (int game = 0; game < 40; game++) {
            java.util.Random random = new java.util.Random(game);
            GameOptions rules = rules();
            // The game number picks each rule: kitty size and discard rule by game % 4, then
            // scoring mode, answer and bidder anchor by game / 4, / 8 and / 16, each % 2. For
            // example, game 13 uses indexes 1, 1, 1, 1 and 0.
            rules.kittySize = KittySize.values()[game % 4];
            rules.discardRule = calridex.game.DiscardRule.values()[game % 4];
            rules.scoringMode = calridex.game.ScoringMode.values()[game / 4 % 2];
            rules.answer = calridex.game.Answer.values()[game / 8 % 2];
            rules.bidderAnchor = calridex.game.BidderAnchor.values()[game / 16 % 2];
            rules.gameOverChoice = core.GameOverChoice.NUMBER_OF_HANDS;
            rules.handLimit = 3;
            GameState state = new GameState();
            // Seeding both the deal and the move choices with the game number makes any failing
            // game repeatable.
            state.startGame(rules, game);
            int[] totals = new int[2];
            while (state.phase != GamePhase.endGame) {
                // About one play in thirty becomes a claim of the tricks getClaimTricks reports.
                if (state.phase == GamePhase.playPlayTrick && random.nextInt(30) == 0) {
                    state.applyMove(new PlayMove(state.activePlayer, state.phase, MoveEncoding.claim, state.getClaimTricks()));
                } else {
                    state.applyMove(anyMove(state, random));
                }
                if (state.phase == GamePhase.endHandStart) {
                    // At each hand end the two sides' books add up to 13, whether the hand was
                    // claimed or played out, and each side's hand score is added to the test's own
                    // totals.
                    assertEquals(13, (int) state.savedState.players.get(0) + (int) state.savedState.players.get(1));
                    for (int side = 0; side < 2; side++) {
                        totals[side] += (int) state.savedState.scores.get(side);
                    }
                }
            }
            // Three hands must be scored, matching handLimit, and the engine's totals must equal
            // the sums gathered at each hand end.
            assertEquals(3, state.getRoundScores().size());
            assertEquals(list(totals), state.scoreTotals.totals);
        }
    }
}
