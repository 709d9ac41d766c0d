package game.state;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cards.CardGroup;
import cards.CardIndexes;
import cards.Cardholder;
import cards.Hand;
import cards.PlayerAction;

import app.cards.ui.CardTableView;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

import calridex.game.KittySize;

import app.review.Phase;
import app.review.PlayReviewData;
import app.review.ReviewMovementType;

import reviewstate.PhaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Steps through the played cards one card or one trick at a time, counting four cards per trick;
 * from either end it moves to the neighbouring phase.
 */
public final class PlayPhase extends PhaseHandler {
    public final GamePhase handOverPhase;
    public final PlayPosition trickState;
    public final GameCoordinator controller;
    public final GameCoordinator owner;

    public PlayPhase(GameCoordinator coordinator) {
        this.owner = coordinator;
        this.controller = coordinator;
        PlayReviewData reviewData = coordinator.reviewData;
        ArrayList<Cardholder> trickList = reviewData.tricks;
        List<Cardholder> tricks = trickList;
        // The empty-trick check only runs when showBid is false, and then it expects at least one
        // trick; an empty list would throw on get(-1).
        if (!reviewData.showBid) {
            int i = trickList.size() - 1;
            // Leave out a trailing trick that has no cards yet
            if (((PlayerAction) trickList.get(i)).cards.size() == 0) {
                tricks = trickList.subList(0, i);
            }
        }
        this.handOverPhase = GamePhase.HAND_OVER;
        this.trickState = new PlayPosition(reviewData.currentHands, tricks);
    }


    @Override
    public final void stepBack(ReviewMovementType movementType) {
        switch (movementType) {
            case BY_CARD: {
                int position = trickState.position;
                if (position > 1) {
                    trickState.position = position - 1;
                    // One BY_CARD step can move back several places, for as long as
                    // trickState.isMissingCard() holds.
                    while (trickState.isMissingCard()) {
                        trickState.position--;
                    }
                    return;
                }
                break;
            }
            // Positions of 4 or less are in the first trick, so stepping back from there leaves
            // the play phase.
            case BY_TRICK: {
                int position = trickState.position;
                if (position > 4) {
                    position += 3;
                    // Rounds back to the start of the earlier trick: from 6, (9 / 4 - 1) * 4 = 4;
                    // from 8, (11 / 4 - 1) * 4 = 4.
                    trickState.position = (position / 4 - 1) * 4;
                    return;
                }
                break;
            }
            default:
                return;
        }
        // Already at the start of the play: go back to the previous phase
        // Mirrors the deal's forward step: the phase before play is the kitty discard only when
        // there is a kitty.
        if (owner.reviewData.options.kittySize != KittySize.ZERO) {
            owner.setPhase(GamePhase.KITTY_DISCARD);
        } else {
            owner.setPhase(GamePhase.DEAL);
        }
    }

    @Override
    public final void stepForward(ReviewMovementType movementType) {
        switch (movementType) {
            case BY_CARD: {
                int position = trickState.position;
                int total = trickState.total;
                if (position < total) {
                    trickState.position = position + 1;
                    // One BY_CARD step can move forward several places, for as long as
                    // trickState.isMissingCard() holds.
                    while (trickState.isMissingCard()) {
                        trickState.position++;
                    }
                    return;
                }
                break;
            }
            case BY_TRICK: {
                int position = trickState.position;
                // Start of the four-card block holding the position: from 6, (6 / 4 + 1) * 4 - 4 =
                // 4.
                int trickStart = (position / 4 + 1) * 4 - 4;
                int total = trickState.total;
                if (trickStart < total && position < total) {
                    // Rounds up to the end of the current block, capped at trickState.total: from 6
                    // with 26, min(26, 8) = 8; from 8, 12.
                    trickState.position = Math.min(total, (position / 4 + 1) * 4);
                    return;
                }
                break;
            }
            default:
                return;
        }
        // Already at the end of the play: move on to the hand-over phase
        this.controller.setPhase(this.handOverPhase);
    }

    @Override
    public final void saveState(Bundle bundle) {
        // Only the position is saved; everything else is rebuilt from GameState when the phase is
        // created.
        bundle.putInt("SAVED_INSTANCE_STATE_PLAY_STATE_TRICK_NUMBER", this.trickState.position);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        this.trickState.position = bundle.getInt("SAVED_INSTANCE_STATE_PLAY_STATE_TRICK_NUMBER");
    }

    /**
     * Entering from hand over starts at the last position; otherwise at 1, or at 4 when moving by
     * trick. The result is capped at trickState.total, so with 2 a BY_TRICK entry gives 2.
     */
    @Override
    public final void onPhaseChanged(Phase previousPhase) {
        boolean isHand = ((GamePhase) previousPhase).isHandOver();
        boolean byTrick = CalriDexApplication.settings.getPlayReviewMovementType() == ReviewMovementType.BY_TRICK;
        int newTrick = 1;
        int total = trickState.total;
        if (!isHand) {
            if (byTrick) {
                newTrick = 4;
            }
        } else {
            newTrick = total;
        }
        trickState.position = Math.min(total, newTrick);
    }

    @Override
    public final void populateTable() {
        Cardholder currentTrick = trickState.currentTrick();
        CardTableView table = controller.getTableLayout();
        table.trickLayout.setTrick(currentTrick, true, 0, table.getMyPlayerIndex());
        // Copy the dealt hands so the played cards can be removed from the copy
        Hand cards = new Hand();
        cards.hands = new ArrayList<>();
        // Each index array is copied with Arrays.copyOf rather than shared, so removing cards from
        // the copy leaves the dealt hands unchanged.
        for (CardGroup dealtHand : trickState.hands.hands) {
            CardGroup handCopy = new CardGroup(0);
            handCopy.count = dealtHand.count;
            CardIndexes indexesCopy = new CardIndexes(0);
            int[] indexes = dealtHand.indexes.values;
            indexesCopy.values = Arrays.copyOf(indexes, indexes.length);
            handCopy.indexes = indexesCopy;
            cards.hands.add(handCopy);
        }
        // Completed tricks before the current one: (position - 1) / 4, so 9 gives 2 and 0 gives
        // none. The current trick is then added, so the cards it shows also leave the hands.
        List<Cardholder> trickPriors = trickState.tricks.subList(0, trickState.position == 0 ? 0 : (trickState.position - 1) / 4);
        ArrayList<Cardholder> trickAll = new ArrayList(trickPriors);
        trickAll.add(trickState.currentTrick());
        CardGroup playedCards = new CardGroup();
        Iterator<Cardholder> it = trickAll.iterator();
        while (it.hasNext()) {
            PlayerAction group = (PlayerAction) it.next();
            playedCards.addAll(new ArrayList(group.cards));
        }
        for (int i = 0; i < cards.hands.size(); i++) {
            cards.getHand(i).removeAll(playedCards);
        }
        controller.showHands(cards);
        ((TextView) controller.getTableLayout().findViewById(R.id.tvTurnStatus)).setText("");
        ((TextView) controller.getTableLayout().findViewById(R.id.tvBiddingStatus)).setVisibility(View.GONE);
        // Tricks are counted over the same completed prefix; a trick only credits its winner once
        // it holds four cards.
        List<Cardholder> taken = trickState.tricks.subList(0, trickState.position == 0 ? 0 : (trickState.position - 1) / 4);
        List<Integer> tricksBySeat = new ArrayList(Arrays.asList(0, 0, 0, 0));
        Iterator<Cardholder> takenIt = taken.iterator();
        while (takenIt.hasNext()) {
            PlayerAction action = (PlayerAction) takenIt.next();
            if (action.cards.size() == PlayerAction.PLAYER_COUNT) {
                int seatIndex = action.getWinnerIndex();
                tricksBySeat.set(seatIndex, tricksBySeat.get(seatIndex) + 1);
            }
        }
        // Seats 0 and 2 form one team and seats 1 and 3 the other, so per-seat counts [2, 1, 3, 0]
        // give [5, 1].
        List<Integer> tricksBySide = new ArrayList(Arrays.asList(tricksBySeat.get(0) + tricksBySeat.get(2), tricksBySeat.get(1) + tricksBySeat.get(3)));
        PlayReviewData reviewData = owner.reviewData;
        // With a kitty, the bidder's team is credited one extra trick
        if (reviewData.options.kittySize != KittySize.ZERO) {
            int side = reviewData.contract.getSide();
            tricksBySide.set(side, tricksBySide.get(side) + 1);
        }
        owner.getTableLayout().setTeamTricksTaken(tricksBySide);
        // The kitty area is cleared during play.
        owner.showKitty(CardGroup.EMPTY);
    }
}
