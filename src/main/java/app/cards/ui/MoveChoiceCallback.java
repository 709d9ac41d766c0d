package app.cards.ui;

import com.briteren.cards.game.move.ForcedMove;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.PlayMove;
import cards.Card;
import cards.CardGroup;

/**
 * Callback for receiving cards chosen in UI and turning them into a play move, optionally
 * checking them against the playable cards first.
 *
 */
public final class MoveChoiceCallback implements MoveCallback {
    public final BaseGameFragment game;
    public final boolean validate;
    public final int seat;

    /**
     * Creates a new callback.
     *
     * @param game game
     * @param validate indicates if the chosen cards are to be validated for a legal move
     * @param seat player seat used for the move when not validating
     */
    public MoveChoiceCallback(BaseGameFragment game, boolean validate, int seat) {
        this.game = game;
        this.validate = validate;
        this.seat = seat;
    }

    @Override
    public final void onResult(CardGroup chosenCards) {
        if (validate) {
            int activePlayer = game.gameState.activePlayer;
            Move move = game.currentTurn.move;
            boolean legalMove;

            // Only card plays, card choices and forced moves can be checked; any other move counts
            // as illegal here.
            if (move.isCardPlay() || move.isCardChoice() ||
                    move instanceof ForcedMove) {
                CardGroup playable = new CardGroup(game.playableCards(move));
                // Legality is checked for move.playerIndex, but the move is built for
                // currentPlayer.
                legalMove = game.isLegalChoice(move.playerIndex, chosenCards, playable);
            }
            else {
                legalMove = false;
            }

            // With skipValidation set, the choice is applied even when it is illegal.
            if (legalMove || game.skipValidation) {
                // Only the first chosen card is played; an empty choice depends on firstCard.
                Card selected = chosenCards.firstCard();
                game.applyMove(new PlayMove(activePlayer, game.gameState.phase, selected));
            }
            else {
                // Ask user for cards instead.
                game.promptForMove(game.currentTurn.move);
                game.refreshCards(false);
            }
        }
        else {
            // Without validation the seat given at construction is used, not the current player,
            // and the turn's move kind is never checked.
            Card selected = chosenCards.firstCard();
            game.applyMove(new PlayMove(seat, game.gameState.phase, selected));
        }
    }
}
