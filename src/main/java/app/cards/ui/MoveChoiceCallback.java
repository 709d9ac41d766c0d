package app.cards.ui;

import java.util.List;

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
        BaseGameFragment game = this.game;
        if (validate) {
            int p = game.gameState.activePlayer;
            Move moveEx = (Move) game.currentTurn.move;
            boolean legalMove;

            // Only card plays, card choices and forced moves can be checked; any other move counts
            // as illegal here.
            if (moveEx.isCardPlay() || moveEx.isCardChoice() ||
                    moveEx instanceof ForcedMove) {
                CardGroup playable = new CardGroup((List) game.playableCards(moveEx));
                // Legality is checked for moveEx.playerIndex, but the move is built for
                // currentPlayer.
                legalMove = game.isLegalChoice(moveEx.playerIndex, chosenCards, playable);
            }
            else {
                legalMove = false;
            }

            // With skipValidation set, the choice is applied even when it is illegal.
            if (legalMove || game.skipValidation) {
                // Only the first chosen card is played; an empty choice depends on firstCard.
                Card selected = chosenCards.firstCard();
                game.applyMove(new PlayMove(p, game.gameState.phase, selected));
            }
            else {
                // Ask user for cards instead.
                game.promptForMove((Move) game.currentTurn.move);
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
