package game;

import bridge.bidding.Bid;
import bridge.bidding.BidKind;
import bridge.bidding.RankOrder;
import bridge.bidding.SeatCard;
import bridge.bidding.SuitPreference;

import calridex.game.Answer;
import calridex.game.BidderAnchor;
import calridex.game.DiscardRule;
import calridex.game.GameOptions;
import calridex.game.HandScoring;
import calridex.game.KittyPenalty;
import calridex.game.LowCardRule;
import calridex.game.PlayPolicy;
import calridex.game.PointMultiplier;
import calridex.game.PointMultiplier2;
import calridex.game.SavedState;
import calridex.game.ScoreAdjustment;
import calridex.game.ScoringMode;
import calridex.game.SlamBonusRule;
import calridex.game.YesNoChoice;

import cards.BidChoice;
import cards.Card;
import cards.CardGroup;
import cards.Cardholder;
import cards.Hand;
import cards.PlayerAction;
import cards.Rank;
import cards.Seat;
import cards.Suit;
import cards.TrumpSuit;

import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.CardGroupMove;
import com.briteren.cards.game.move.EmptyMove;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.MoveEncoding;
import com.briteren.cards.game.move.PlayMove;
import com.briteren.cards.game.move.SuitPreferenceMove;

import core.BidState;
import core.FinishRule;
import core.GameOverChoice;
import core.GameOverLimit;
import core.HandResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * The live state of one game and the rules that move it on: the deal, one round of bids, the
 * declarer's trump and rank order, the kitty, the tricks, claims, the score and game over.
 * Seats are 0..3 (N, E, S, W), play goes clockwise, sides are seat % 2. From the contract on, cards
 * are held as they rank: in a low contract a card stands for its mirror (the face maps show the
 * real face), jokers and a promoted two of spades become the top ranks of the trump suit.
 */
public class GameState implements java.io.Serializable {
    /** Stands for a card the viewer may not see. */
    public static final Card HIDDEN_CARD = Card.cardBack;

    /** The rules: a GameOptions. */
    public BidState options;
    /** Deal sequence id: a game started with the same id deals the same hands. */
    public long id;
    public GamePhase phase = GamePhase.startGame;
    public int dealer;
    /** Hands dealt so far, this one included. */
    public int handNumber;
    /** The seat to move; null in a phase that only shows something (any seat's EmptyMove goes on). */
    public Integer activePlayer;
    /** The seat visibleDeal is for. */
    public int viewer = Seat.SOUTH.ordinal();
    /** The hands and kitty as dealt. */
    public HandResult deal;
    /** The deal as held under the contract (see toPlay), for the hand's review. */
    public HandResult dealResult;
    /** The hands and kitty now. */
    public HandResult actualDeal;
    /** The cards of actualDeal the viewer may see. */
    public HandResult visibleDeal;
    /** The cards of the trick in play (or just finished). */
    public CardGroup trick;
    /** Bids the active seat may make. */
    public ArrayList<BidChoice> legalBids;
    public SeatCard contract;
    /** This hand's finished tricks. */
    public ArrayList<PlayerAction> actions;
    /** Books by side this hand; the kitty counts as one. */
    public ArrayList<Integer> teamTricks;
    /** Failed contracts by side. */
    public ArrayList<Integer> bids;
    public ScoreTotals scoreTotals;
    /** The last scored hand's cards at the start of play, and its kitty. */
    public HandResult handResult;
    /** The last scored hand. */
    public SavedState savedState;
    /** Jokers each seat gave to the kitty, and the cards it took for them (no trump, MUST_EXCHANGE_WITH_KITTY). */
    public Hand exchangeGiven;
    public Hand exchangeTaken;

    private Random random;
    private ArrayList<Bid> bidList;
    private ArrayList<SavedState> roundScores;
    private PlayerAction playerAction;
    private HandResult playStart;
    private int highBidder;
    private Integer bidIndex;
    private int claimer;
    private boolean kittyBookGiven;
    private boolean gameOver;

    /** Starts a game: the id seeds the first dealer and every deal. */
    public void startGame(BidState options, long id) {
        this.options = options;
        this.id = id;
        random = new Random(id);
        dealer = random.nextInt(4);
        handNumber = 0;
        bids = pair(0, 0);
        scoreTotals = new ScoreTotals();
        roundScores = new ArrayList<>();
        gameOver = false;
        dealHand();
    }

    public ArrayList<Bid> getBids() {
        return bidList;
    }

    public ArrayList<SavedState> getRoundScores() {
        return roundScores;
    }

    public Cardholder currentTrick() {
        return playerAction;
    }

    /** Tricks not yet played: what a claim asks for. */
    public int getClaimTricks() {
        return deal.hands.getHand(0).count - actions.size();
    }

    /** Each seat's cards to show: all of them, or the visible ones padded with hidden cards. */
    public static List<List<Card>> displayHands(Hand actual, Hand visible, boolean showAll) {
        List<List<Card>> result = new ArrayList<>();
        for (int i = 0; i < actual.hands.size(); i++) {
            ArrayList<Card> cards = (showAll ? actual : visible).getHand(i).toList();
            while (cards.size() < actual.getHand(i).count) {
                cards.add(HIDDEN_CARD);
            }
            result.add(cards);
        }
        return result;
    }

    /** The cards the seat may play to the trick now. */
    public ArrayList<Card> playableCards(int seat) {
        CardGroup hand = actualDeal.hands.getHand(seat);
        ArrayList<Card> all = hand.toList();
        // Jokers keep their own suit only in no trump.
        ArrayList<Card> jokers = hand.getCardsOfSuit(Suit.JOKERS).toList();
        DiscardRule jokerRule = rules().discardRule;
        if (trick.count == 0) {
            if (jokerRule != DiscardRule.PLAY_ANYTIME && jokers.size() < all.size()) {
                all.removeAll(jokers);
            }
            return all;
        }
        Suit led = null;
        for (Card card : trick.toList()) {
            if (card.getSuit() != Suit.JOKERS) {
                led = card.getSuit();
                break;
            }
        }
        if (led == null) {
            return all;
        }
        ArrayList<Card> follow = hand.getCardsOfSuit(led).toList();
        if (!follow.isEmpty()) {
            if (jokerRule == DiscardRule.PLAY_ANYTIME) {
                follow.addAll(jokers);
            }
            return follow;
        }
        if (jokerRule == DiscardRule.MUST_DISCARD_AS_SOON_AS_POSSIBLE && !jokers.isEmpty()) {
            return jokers;
        }
        return all;
    }

    public boolean isLegal(Move move) {
        if (move.phase != phase) {
            return false;
        }
        if (activePlayer == null) {
            return move instanceof EmptyMove && isPause();
        }
        if (move.playerIndex != activePlayer) {
            return false;
        }
        switch (phase) {
            case bidBid:
                return move instanceof BidMove && legalBids.contains(((BidMove) move).bid);
            case bidChoiceSuit:
            case bidChoiceContract:
                return move instanceof SuitPreferenceMove && contractFor(((SuitPreferenceMove) move).preference) != null;
            case kittyTake:
                return move instanceof EmptyMove
                        || move instanceof CardGroupMove && sameCards(((CardGroupMove) move).cards, actualDeal.kitty);
            case discardDiscard:
                return move instanceof CardGroupMove && isLegalDiscard(((CardGroupMove) move).cards);
            case playPlayTrick:
                if (!(move instanceof PlayMove)) {
                    return false;
                }
                PlayMove play = (PlayMove) move;
                return play.card != null ? playableCards(play.playerIndex).contains(play.card) : play.encoding == MoveEncoding.claim;
            case playClaimChoice:
                return move instanceof PlayMove && (((PlayMove) move).encoding == MoveEncoding.claimAccept
                        || ((PlayMove) move).encoding == MoveEncoding.claimReject);
            default:
                return false;
        }
    }

    /** Applies a legal move and moves the game on to the next decision or display. */
    public void applyMove(Move move) {
        if (!isLegal(move)) {
            throw new IllegalArgumentException("illegal move: " + move + " in " + phase);
        }
        int seat = move.playerIndex;
        switch (phase) {
            case bidBid:
                Bid bid = ((BidMove) move).bid;
                bidList.add(bid);
                if (bid.kind != BidKind.PASS) {
                    highBidder = seat;
                    bidIndex = bidList.size() - 1;
                }
                if (bidList.size() < 4) {
                    activePlayer = (seat + 1) % 4;
                    legalBids = legalBids(activePlayer);
                } else {
                    BidKind kind = bidList.get(bidIndex).kind;
                    phase = kind == BidKind.HIGH || kind == BidKind.LOW ? GamePhase.bidChoiceSuit : GamePhase.bidChoiceContract;
                    activePlayer = highBidder;
                    legalBids = new ArrayList<>();
                }
                break;
            case bidChoiceSuit:
            case bidChoiceContract:
                contract = contractFor(((SuitPreferenceMove) move).preference);
                for (int i = 0; i < 4; i++) {
                    actualDeal.hands.hands.set(i, toPlay(actualDeal.hands.getHand(i)));
                }
                actualDeal.kitty = toPlay(actualDeal.kitty);
                Hand dealt = new Hand(0);
                for (CardGroup group : deal.hands.hands) {
                    dealt.hands.add(toPlay(group));
                }
                dealResult = new HandResult(dealt, toPlay(deal.kitty));
                if (actualDeal.kitty.count > 0) {
                    phase = GamePhase.kittyTake;
                } else {
                    startPlay();
                }
                break;
            case kittyTake:
                actualDeal.hands.getHand(seat).addAll(actualDeal.kitty.toList());
                actualDeal.kitty = new CardGroup();
                phase = GamePhase.discardDiscard;
                break;
            case discardDiscard:
                CardGroup discards = ((CardGroupMove) move).cards;
                actualDeal.hands.getHand(seat).removeAll(discards);
                actualDeal.kitty = new CardGroup(discards.toList());
                if (contract.suit.isNotrump() && rules().discardRule == DiscardRule.MUST_EXCHANGE_WITH_KITTY && exchangeJokers()) {
                    phase = GamePhase.kittyExchangeJokers;
                    activePlayer = null;
                } else {
                    startPlay();
                }
                break;
            case kittyExchangeJokers:
                startPlay();
                break;
            case playPlayTrick:
                PlayMove play = (PlayMove) move;
                if (play.card == null) {
                    claimer = seat;
                    phase = GamePhase.playClaimChoice;
                    activePlayer = (seat + 1) % 4;
                } else {
                    playCard(seat, play.card);
                }
                break;
            case playEndTrick:
                if (getClaimTricks() == 0 || isDecided()) {
                    endPlay();
                } else {
                    newTrick(playerAction.winner);
                }
                break;
            case playClaimChoice:
                if (((PlayMove) move).encoding == MoveEncoding.claimReject) {
                    phase = GamePhase.playClaimRejected;
                    activePlayer = null;
                } else if (seat == (claimer + 1) % 4) {
                    activePlayer = (claimer + 3) % 4;
                } else {
                    addBooks(claimer % 2, getClaimTricks());
                    giveKittyBook(claimer % 2);
                    phase = GamePhase.playClaimAccepted;
                    activePlayer = null;
                }
                break;
            case playClaimRejected:
                phase = GamePhase.playPlayTrick;
                activePlayer = claimer;
                break;
            case playClaimAccepted:
                endPlay();
                break;
            case endHandStart:
                phase = GamePhase.scoreScore;
                break;
            case scoreScore:
                if (gameOver) {
                    phase = GamePhase.endGame;
                } else {
                    dealer = (dealer + 1) % 4;
                    dealHand();
                }
                break;
            default:
                throw new IllegalStateException();
        }
        updateView();
    }

    private GameOptions rules() {
        return (GameOptions) options;
    }

    private boolean isPause() {
        switch (phase) {
            case kittyExchangeJokers:
            case playEndTrick:
            case playClaimAccepted:
            case playClaimRejected:
            case endHandStart:
            case scoreScore:
                return true;
            default:
                return false;
        }
    }

    /** The cards dealt: the jokers make the deck 53 or 54 cards for a kitty of 5 or 6. */
    private static ArrayList<Card> deck(int kittyCount) {
        ArrayList<Card> deck = new ArrayList<>();
        for (Suit suit : Suit.SUITS_WITHOUT_JOKERS) {
            for (Rank rank : Rank.values()) {
                if (!rank.isGreaterThan(Rank.ACE)) {
                    deck.add(card(rank, suit));
                }
            }
        }
        if (kittyCount >= 5) {
            deck.add(Card.threeOfJokers);
        }
        if (kittyCount >= 6) {
            deck.add(Card.twoOfJokers);
        }
        return deck;
    }

    /**
     * Whether the seat, to lead, takes every trick left for sure, judged from its own hand and the
     * cards played only (the kitty counts as unseen): each card it holds is the highest left in its
     * suit (a joker left in no trump takes nothing) and no trump left can ruff: there is none, all
     * its cards are trumps, or (drawingTrumps) its trumps, led first, are at least as many.
     */
    public static boolean takesTheRest(BidState options, SeatCard contract, List<Card> hand, List<Card> trick,
                                       List<PlayerAction> tricks, boolean drawingTrumps) {
        if (!trick.isEmpty()) {
            return false;
        }
        HashSet<Card> left = new HashSet<>();
        for (Card card : deck(options.kittySizeCount())) {
            left.add(toPlay(card, contract, (GameOptions) options));
        }
        left.removeAll(hand);
        for (PlayerAction played : tricks) {
            left.removeAll(played.cards);
        }
        Suit trump = contract.suit.toCardSuit();
        int trumps = 0;
        int trumpsLeft = 0;
        for (Card card : left) {
            trumpsLeft += card.getSuit() == trump ? 1 : 0;
        }
        for (Card card : hand) {
            if (card.getSuit() == Suit.JOKERS) {
                return false;
            }
            for (Card other : left) {
                if (other.getSuit() == card.getSuit() && other.rank.isGreaterThan(card.rank)) {
                    return false;
                }
            }
            trumps += card.getSuit() == trump ? 1 : 0;
        }
        return trumpsLeft == 0 || trumps == hand.size() || drawingTrumps && trumps >= trumpsLeft;
    }

    private void dealHand() {
        handNumber++;
        int kittyCount = options.kittySizeCount();
        ArrayList<Card> deck = deck(kittyCount);
        Collections.shuffle(deck, random);
        int perHand = (deck.size() - kittyCount) / 4;
        Hand hands = new Hand(4);
        for (int i = 0; i < 4 * perHand; i++) {
            hands.getHand((dealer + 1 + i) % 4).add(deck.get(i));
        }
        setDeal(hands, new CardGroup(deck.subList(4 * perHand, deck.size())));
    }

    /** Puts a deal on the table and opens the bidding left of the dealer. */
    void setDeal(Hand hands, CardGroup kittyCards) {
        deal = new HandResult(hands, kittyCards);
        actualDeal = new HandResult(copy(hands), new CardGroup(kittyCards.toList()));
        bidList = new ArrayList<>();
        highBidder = -1;
        bidIndex = null;
        contract = null;
        actions = new ArrayList<>();
        teamTricks = pair(0, 0);
        trick = new CardGroup();
        playerAction = null;
        kittyBookGiven = false;
        exchangeGiven = null;
        exchangeTaken = null;
        phase = GamePhase.bidBid;
        activePlayer = (dealer + 1) % 4;
        legalBids = legalBids(activePlayer);
        updateView();
    }

    /** Pass (unless the dealer is left with no bid), then every bid from the minimum up that beats the highest. */
    private ArrayList<BidChoice> legalBids(int seat) {
        ArrayList<BidChoice> legal = new ArrayList<>();
        Bid high = highBidder < 0 ? null : bidList.get(bidIndex);
        if (high != null || seat != dealer) {
            legal.add(Bid.PASS);
        }
        boolean steal = seat == dealer && rules().optionalFlag == YesNoChoice.YES;
        List<BidKind> kinds = rules().scoringMode == ScoringMode.STANDARD
                ? Arrays.asList(BidKind.HIGH, BidKind.LOW, BidKind.NOTRUMP) : Arrays.asList(BidKind.LEVEL);
        for (int level = rules().discardCount.ordinal() + 1; level <= 7; level++) {
            for (BidKind kind : kinds) {
                Bid bid = new Bid(level, kind);
                if (high == null || strength(bid) > strength(high) || steal && strength(bid) == strength(high)) {
                    legal.add(bid);
                }
            }
        }
        return legal;
    }

    /** Higher levels win; at one level no trump beats high and low, and low beats high under LOW_BEATS_HIGH. */
    private int strength(Bid bid) {
        int kind = bid.kind == BidKind.NOTRUMP ? 2
                : bid.kind == BidKind.LOW && rules().trickTieRule == LowCardRule.LOW_BEATS_HIGH ? 1 : 0;
        return bid.level * 3 + kind;
    }

    /**
     * The contract a trump choice makes of the winning bid, null if it does not fit: a high or low
     * bid takes a suit, a no trump bid a rank order, a level bid both.
     */
    private SeatCard contractFor(SuitPreference preference) {
        Bid bid = bidList.get(bidIndex);
        TrumpSuit suit = preference.suit;
        RankOrder order = preference.rankOrder;
        switch (bid.kind) {
            case HIGH:
            case LOW:
                RankOrder bidOrder = bid.kind == BidKind.HIGH ? RankOrder.HIGH : RankOrder.LOW;
                if (suit == null || suit.isNotrump()
                        || order != null && order.getWinningRankDirection() != bidOrder.getWinningRankDirection()) {
                    return null;
                }
                if (order == null) {
                    order = bidOrder;
                }
                break;
            case NOTRUMP:
                if (suit != null && !suit.isNotrump() || order == null) {
                    return null;
                }
                suit = TrumpSuit.NOTRUMP;
                break;
            default:
                if (suit == null || order == null) {
                    return null;
                }
        }
        return new SeatCard(Seat.get(highBidder) + " " + bid.level + " " + order + " " + suit);
    }

    private CardGroup toPlay(CardGroup cards) {
        CardGroup mapped = new CardGroup();
        for (Card card : cards.toList()) {
            mapped.add(toPlay(card));
        }
        return mapped;
    }

    /**
     * The card as it ranks under the contract. Jokers become the fourteen and fifteen of the trump
     * suit and, when the rule says so, the two of spades its thirteen. Low mirrors two..king (the
     * ace stays best), low aces bad mirrors two..ace; spades start at three once their two is a trump.
     */
    Card toPlay(Card card) {
        return toPlay(card, contract, rules());
    }

    private static Card toPlay(Card card, SeatCard contract, GameOptions rules) {
        Suit trump = contract.suit.toCardSuit();
        if (card.getSuit() == Suit.JOKERS) {
            return trump == null ? card : card(card == Card.twoOfJokers ? Rank.RANK_FOURTEEN : Rank.RANK_FIFTEEN, trump);
        }
        boolean deuceHigh = trump != null && rules.answer == Answer.YES;
        if (deuceHigh && card == Card.twoOfSpades) {
            return card(Rank.RANK_THIRTEEN, trump);
        }
        int low = deuceHigh && card.getSuit() == Suit.SPADES ? 1 : 0;
        int rank = card.rank.ordinal();
        switch (contract.ranking) {
            case LOW:
                return card.rank == Rank.ACE ? card : card(Rank.values()[low + 11 - rank], card.getSuit());
            case LOW_ACES_BAD:
                return card(Rank.values()[low + 12 - rank], card.getSuit());
            default:
                return card;
        }
    }

    private static Card card(Rank rank, Suit suit) {
        return Card.get("" + rank.code + suit.code);
    }

    private boolean isLegalDiscard(CardGroup cards) {
        CardGroup hand = actualDeal.hands.getHand(activePlayer);
        HashSet<Card> chosen = new HashSet<>(cards.toList());
        if (cards.count != options.kittySizeCount() || chosen.size() != cards.count) {
            return false;
        }
        for (Card card : chosen) {
            if (!hand.contains(card)) {
                return false;
            }
        }
        return !(contract.suit.isNotrump() && rules().discardRule == DiscardRule.MUST_EXCHANGE_WITH_KITTY)
                || chosen.containsAll(hand.getCardsOfSuit(Suit.JOKERS).toList());
    }

    /** Each other seat swaps its jokers for kitty cards; true if any did. */
    private boolean exchangeJokers() {
        exchangeGiven = new Hand(4);
        exchangeTaken = new Hand(4);
        boolean any = false;
        CardGroup kittyCards = actualDeal.kitty;
        for (int seat = 0; seat < 4; seat++) {
            CardGroup hand = actualDeal.hands.getHand(seat);
            for (Card joker : hand.getCardsOfSuit(Suit.JOKERS).toList()) {
                Card taken = null;
                for (Card card : kittyCards.toList()) {
                    if (card.getSuit() != Suit.JOKERS) {
                        taken = card;
                        break;
                    }
                }
                kittyCards.remove(taken);
                kittyCards.add(joker);
                hand.remove(joker);
                hand.add(taken);
                exchangeGiven.getHand(seat).add(joker);
                exchangeTaken.getHand(seat).add(taken);
                any = true;
            }
        }
        return any;
    }

    private void startPlay() {
        playStart = new HandResult(copy(actualDeal.hands), new CardGroup(actualDeal.kitty.toList()));
        if (rules().bidderAnchor == BidderAnchor.DECLARER) {
            giveKittyBook(contract.getSide());
        }
        newTrick(contract.seat.ordinal());
    }

    private void newTrick(int leader) {
        playerAction = new PlayerAction(leader, contract.suit, false);
        trick = new CardGroup();
        phase = GamePhase.playPlayTrick;
        activePlayer = leader;
    }

    private void playCard(int seat, Card card) {
        actualDeal.hands.getHand(seat).remove(card);
        playerAction.addCard(card);
        trick.add(card);
        if (playerAction.cards.size() < 4) {
            activePlayer = (seat + 1) % 4;
            return;
        }
        int winner = playerAction.getWinnerIndex();
        playerAction.winner = winner;
        actions.add(playerAction);
        addBooks(winner % 2, 1);
        // With FIRST_TRICK the winner of the first trick takes the kitty too.
        giveKittyBook(winner % 2);
        phase = GamePhase.playEndTrick;
        activePlayer = null;
    }

    private void giveKittyBook(int side) {
        if (!kittyBookGiven && options.kittySizeCount() > 0) {
            kittyBookGiven = true;
            addBooks(side, 1);
        }
    }

    private void addBooks(int side, int count) {
        teamTricks.set(side, teamTricks.get(side) + count);
    }

    /** With FINISH_EARLY_WHEN_DECIDED: true once no split of the books left changes the score. */
    private boolean isDecided() {
        if (options.finishRule != FinishRule.FINISH_EARLY_WHEN_DECIDED) {
            return false;
        }
        int side = contract.getSide();
        int made = teamTricks.get(side);
        int against = teamTricks.get(1 - side);
        int left = getClaimTricks() + (kittyBookGiven || options.kittySizeCount() == 0 ? 0 : 1);
        int[] first = score(made, against + left);
        for (int d = 1; d <= left; d++) {
            if (!Arrays.equals(first, score(made + d, against + left - d))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Points by side for a hand in which the declarer's side took made books and the defenders
     * against. The contract needs 6 + its level.
     */
    int[] score(int made, int against) {
        GameOptions rules = rules();
        int side = contract.getSide();
        int level = contract.number;
        int[] points = new int[2];
        boolean makes = made >= 6 + level;
        if (rules.handScoring == HandScoring.POINT_A_HAND) {
            if (makes) {
                points[side] = 1;
            } else if (rules.scoreAdjustment == ScoreAdjustment.DECLARER_MINUS_POINTS) {
                points[side] = -1;
            } else {
                points[1 - side] = 1;
            }
            return points;
        }
        int times = contract.suit.isNotrump() && rules.pointMultiplier == PointMultiplier2.TWO_TIMES_POINTS ? 2 : 1;
        if (makes) {
            int value = rules.kittyPenalty == KittyPenalty.ONE_POINT ? made - 6 : level;
            // All thirteen books: twice the points, when bid for or always.
            if (made == 13 && (rules.biddingPointMode == PointMultiplier.BIDDING_NOT_REQUIRED_TWO_TIMES_POINTS
                    || rules.biddingPointMode == PointMultiplier.TWO_TIMES_POINTS && level == 7)) {
                value *= 2;
            }
            points[side] = value * times;
        } else if (rules.scoreAdjustment == ScoreAdjustment.DECLARER_MINUS_POINTS) {
            points[side] = -level * times;
        } else {
            points[1 - side] = level * times;
        }
        if (against > 6 && rules.sixTrickBonus != SlamBonusRule.NO) {
            points[1 - side] += (against - 6) * (rules.sixTrickBonus == SlamBonusRule.YES_FOR_MORE_THAN_SIX_TRICKS ? times : 1);
        }
        return points;
    }

    private void endPlay() {
        int side = contract.getSide();
        int[] points = score(teamTricks.get(side), teamTricks.get(1 - side));
        for (int s = 0; s < 2; s++) {
            scoreTotals.totals.set(s, scoreTotals.totals.get(s) + points[s]);
        }
        if (teamTricks.get(side) < 6 + contract.number) {
            bids.set(side, bids.get(side) + 1);
        }
        SavedState result = new SavedState();
        result.tricks = new ArrayList<>(actions);
        result.bidIndex = highBidder;
        result.ruleSet = contract;
        result.players = new ArrayList<>(teamTricks);
        result.scores = pair(points[0], points[1]);
        result.handResult = playStart;
        gameOver = isGameOver();
        result.finished = gameOver;
        handResult = playStart;
        savedState = result;
        roundScores.add(result);
        phase = GamePhase.endHandStart;
        activePlayer = null;
    }

    private boolean isGameOver() {
        if (options.gameOverLimit != GameOverLimit.NONE) {
            // TWO..FIVE failed contracts of one side.
            int limit = options.gameOverLimit.ordinal() + 1;
            if (bids.get(0) >= limit || bids.get(1) >= limit) {
                return true;
            }
        }
        if (options.gameOverChoice == GameOverChoice.NUMBER_OF_HANDS) {
            return handNumber >= options.handLimit;
        }
        for (int total : scoreTotals.totals) {
            if (total >= options.upperPointLimit || total <= options.lowerPointLimit) {
                return true;
            }
        }
        return false;
    }

    /** The kitty is shown to all when sported (always, or in trump contracts), else only to the declarer once it is bid. */
    private void updateView() {
        Hand visible = new Hand(4);
        visible.hands.set(viewer, new CardGroup(actualDeal.hands.getHand(viewer).toList()));
        boolean sported = contract != null && (rules().playPolicy == PlayPolicy.ALWAYS
                || rules().playPolicy == PlayPolicy.TRUMP_ONLY && !contract.suit.isNotrump());
        boolean kittyShown = contract != null && (viewer == contract.seat.ordinal() || sported && phase == GamePhase.kittyTake);
        visibleDeal = new HandResult(visible, kittyShown ? new CardGroup(actualDeal.kitty.toList()) : new CardGroup());
    }

    private static Hand copy(Hand hand) {
        Hand copy = new Hand(0);
        for (CardGroup group : hand.hands) {
            copy.hands.add(new CardGroup(group.toList()));
        }
        return copy;
    }

    private static boolean sameCards(CardGroup a, CardGroup b) {
        return a.count == b.count && new HashSet<>(a.toList()).equals(new HashSet<>(b.toList()));
    }

    private static ArrayList<Integer> pair(int a, int b) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(a);
        list.add(b);
        return list;
    }
}
