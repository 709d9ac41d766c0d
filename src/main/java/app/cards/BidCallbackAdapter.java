/*
 * Turns UI callbacks into game actions on a GamePhaseFragment: a chosen card group becomes a
 * CardGroupMove for the fragment's current player and phase, and a suit preference goes to
 * chooseTrump.
 */
package app.cards;

import app.cards.ui.MoveCallback;

import bridge.bidding.SuitPreference;

public final class BidCallbackAdapter implements MoveCallback {
    public final int action;
    public final GamePhaseFragment fragment;

    public BidCallbackAdapter(GamePhaseFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onResult(cards.CardGroup cards) {
        // The player index and phase are read when the callback fires, so the move reflects the
        // fragment's state at the moment the cards arrive.
        int player = fragment.getPlayerIndex();
        game.GamePhase phase = fragment.gameState.phase;
        fragment.applyMove(new com.briteren.cards.game.move.CardGroupMove(player, phase, cards));
    }

    public void onChoice(SuitPreference preference) {
        switch (this.action) {
            case 0:
                this.fragment.chooseTrump(preference);
                return;
            default:
                this.fragment.chooseTrump(preference);
                return;
        }
    }
}
