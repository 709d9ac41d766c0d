/*
 * Plays one seat of a card game by asking a native AI wrapper for each decision. chooseMove
 * switches on the game phase, builds a prefixed query from getCalriDexAiRequest, sends it through
 * ai.query and parses the text reply into the matching Move type. In phases that check the turn, a
 * seat that is not active gets an EmptyMove; unlisted phases always do. The wrapper is built and
 * given its options and level once in the constructor, and every later query reuses it. getMove is
 * the MoveProvider entry point and only delegates to chooseMove.
 */
package calridex.game;

import parsing.OptionDeserializer;

import bridge.bidding.Bid;
import bridge.bidding.SeatCard;
import bridge.bidding.SuitPreference;

import com.briteren.calridex.ai.CalriDexCppAiWrapper;
import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.BooleanMove;
import com.briteren.cards.game.move.CardGroupMove;
import com.briteren.cards.game.move.DiscardMove;
import com.briteren.cards.game.move.EmptyMove;
import com.briteren.cards.game.move.KittyMove;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.MoveEncoding;
import com.briteren.cards.game.move.PlayMove;
import com.briteren.cards.game.move.SuitPreferenceMove;

import cards.Card;
import cards.CardGroup;
import cards.PlayerAction;

import core.BidState;
import game.GamePhase;
import game.GameState;
import game.MoveProvider;

import cards.CardLists;

import java.util.ArrayList;
import java.util.List;

/**
 * AI player that turns each decision into one query string for CalriDexCppAiWrapper and parses the
 * reply into a Move.
 */
public final class CalriDexAiPlayer implements MoveProvider {
    /**
     * One wrapper per player, configured once in the constructor; every query for this seat goes
     * through it.
     */
    public final CalriDexCppAiWrapper ai;
    /**
     * Seat index this player acts for; compared with activePlayer and with the ordinal of the
     * contract's seat.
     */
    public final int seat;

    public CalriDexAiPlayer(OptionDeserializer optionDeserializer, BidState bidState, int seat, String aiLevel) {
        this.seat = seat;
        this.ai = new CalriDexCppAiWrapper();
        // Options are taken from the bid state before the level is set.
        ai.setOptions(bidState);
        // aiLevel must not be null, since equals is called on it directly. The level "C" is sent
        // as "6"; any other value, "r" included, is sent unchanged.
        if (aiLevel.equals("r")) {
            ai.setLevel(aiLevel);
        } else if ("C".equals(aiLevel)) {
            ai.setLevel("6");
        } else {
            ai.setLevel(aiLevel);
        }
    }

    /**
     * The state must be a CalriDexAiRequest, or the cast throws. The result always has ten
     * ';'-separated fields.
     */
    public final String getCalriDexAiRequest(GameState gameState) {
        CalriDexAiRequest calriDexAiRequest = (CalriDexAiRequest) gameState;
        int handNumber = calriDexAiRequest.handNumber;
        String calriDexPhase = calriDexAiRequest.phase.toString();
        String gamePhase = calriDexAiRequest.phase.main.toString();
        List hand = calriDexAiRequest.actualDeal.hands.getHand(seat).toList();
        String handString = hand == null ? "" : CardLists.toCardString(hand);
        ArrayList trick = calriDexAiRequest.trick.toList();
        String trickString = trick == null ? "" : CardLists.toCardString(trick);
        // The kitty is sent only when a contract exists and its seat's ordinal equals this seat,
        // so other seats and the no-contract case send an empty kitty field.
        ArrayList kitty = calriDexAiRequest.contract != null && calriDexAiRequest.contract.seat.ordinal() == seat ? calriDexAiRequest.actualDeal.kitty.toList() : null;
        String kittyString = kitty == null ? "" : CardLists.toCardString(kitty);
        SeatCard seatCard = calriDexAiRequest.contract;
        String seatCardString = seatCard == null ? "" : seatCard.toString();
        ArrayList actions = calriDexAiRequest.actions;
        String actionsString;
        if (actions == null) {
            actionsString = "";
        } else {
            // The character class [][] matches either bracket, so a list printing as [x, y]
            // becomes x,y; brackets inside the element strings are removed as well.
            actionsString = actions.toString().replaceAll("[]\\[]", "").replaceAll(", ", ",");
        }
        // During bidBid the status field lists the legal bids; in every other phase it lists the
        // cards this seat may play.
        Object handStatus = calriDexAiRequest.phase == GamePhase.bidBid ? calriDexAiRequest.legalBids : calriDexAiRequest.playableCards(seat);
        String statusString = handStatus != null ? handStatus.toString() : "";
        Integer seatToMove = calriDexAiRequest.activePlayer;
        // With no active player recorded, the request names this seat as the one to move.
        if (seatToMove == null) {
            seatToMove = this.seat;
        }
        // Empty fields keep their separators, so each value stays at the same position; with no
        // contract, the kitty and contract fields both come out empty, as in ...;;;...
        return handNumber + ";" + calriDexPhase + ";" + gamePhase + ";" + handString + ";" + trickString + ";" + kittyString + ";" + seatCardString + ";" + actionsString + ";" + statusString + ";" + seatToMove;
    }

    @Override
    public Move getMove(GameState gameState, int numPassed) {
        return chooseMove(gameState);
    }

    /**
     * Each query is a phase prefix, a '|' and the request string, for example "bm|" followed by
     * the ten fields when bidding.
     */
    public final Move chooseMove(GameState state) {
        GamePhase phase = state.phase;
        Move move;
        String choice;

        switch (phase) {
            case playPlayTrick:
                // Only the active seat queries the AI here; other seats return an EmptyMove
                // without a query.
                if (state.activePlayer.intValue() == seat) {
                    String reply = ai.query("pm|" + getCalriDexAiRequest(state));
                    // The reply is either a keyword or a card string; anything other than "claim"
                    // or "reveal" is handed to Card.get.
                    if (reply.equals("claim")) {
                        // A claim carries the trick count taken from the state, not from the
                        // reply.
                        move = new PlayMove(seat, phase, MoveEncoding.claim, state.getClaimTricks());
                    } else if (reply.equals("reveal")) {
                        move = new PlayMove(seat, phase, MoveEncoding.revealTrump);
                    } else {
                        move = new PlayMove(seat, phase, Card.get(reply));
                    }
                    break;
                }
                move = new EmptyMove(seat, phase);
                break;
            // playClaimChoice, passPass and stockDiscardDiscard query the AI whoever the active
            // player is.
            case playClaimChoice:
                choice = ai.query("cc|" + getCalriDexAiRequest(state));
                // Any reply other than exactly "accept" counts as a rejection.
                move = new PlayMove(seat, phase, choice.equals("accept") ? MoveEncoding.claimAccept : MoveEncoding.claimReject);
                break;
            case passPass:
                // The reply text is parsed directly into the group of cards to pass.
                CardGroup passed = new CardGroup(ai.query("ps|" + getCalriDexAiRequest(state)));
                move = new CardGroupMove(seat, phase, passed);
                break;
            case bidBid:
                if (state.activePlayer.intValue() == seat) {
                    Bid bid = new Bid(ai.query("bm|" + getCalriDexAiRequest(state)));
                    move = new BidMove(seat, phase, bid);
                    break;
                }
                move = new EmptyMove(seat, phase);
                break;
            case bidChoiceContract:
            case bidChoiceSuit:
                if (state.activePlayer.intValue() == seat) {
                    // Both choice phases share the "bc|" query and both produce a
                    // SuitPreferenceMove.
                    SuitPreference sp = new SuitPreference(ai.query("bc|" + getCalriDexAiRequest(state)));
                    move = new SuitPreferenceMove(seat, phase, sp);
                    break;
                }
                move = new EmptyMove(seat, phase);
                break;
            case bidChoiceExtend:
                if (state.activePlayer.intValue() == seat) {
                    CardGroup extension = new CardGroup(ai.query("bex|" + getCalriDexAiRequest(state)));
                    move = new CardGroupMove(seat, phase, extension);
                    break;
                }
                move = new EmptyMove(seat, phase);
                break;
            case kittyTake:
                if (state.activePlayer.intValue() == seat) {
                    CardGroup pickedKitty = new CardGroup(ai.query("km|" + getCalriDexAiRequest(state)));
                    move = new KittyMove(seat, phase, pickedKitty);
                    break;
                }
                move = new EmptyMove(seat, phase);
                break;
            case stockDiscardDiscard:
                CardGroup discard = new CardGroup(ai.query("dm|" + getCalriDexAiRequest(state)));
                move = new DiscardMove(seat, phase, discard);
                break;
            // Same "dm|" query as stockDiscardDiscard, but only on this seat's turn.
            case discardDiscard:
                if (state.activePlayer.intValue() == seat) {
                    choice = ai.query("dm|" + getCalriDexAiRequest(state));
                    move = new DiscardMove(seat, phase, new CardGroup(choice));
                    break;
                }
                move = new EmptyMove(seat, phase);
                break;
            case shootShoot:
                if (state.activePlayer.intValue() == seat) {
                    choice = ai.query("sh|" + getCalriDexAiRequest(state));
                    // Only a reply of exactly "y" means yes; any other text, including "Y", means
                    // no.
                    move = new BooleanMove(seat, phase, choice.equals("y"));
                    break;
                }
                move = new EmptyMove(seat, phase);
                break;
            case surrenderSurrender:
                if (state.activePlayer.intValue() == seat) {
                    choice = ai.query("su|" + getCalriDexAiRequest(state));
                    move = new BooleanMove(seat, phase, choice.equals("y"));
                    break;
                }
                move = new EmptyMove(seat, phase);
                break;
            default:
                // Phases not listed above never reach the AI and always give an EmptyMove.
                move = new EmptyMove(seat, phase);
                break;
        }

        return move;
    }
}
