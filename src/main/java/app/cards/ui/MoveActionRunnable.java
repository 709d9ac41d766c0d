/*
 * Runs one of several steps on a game fragment, chosen by an integer code, so that a step can be
 * posted as a Runnable and run later.
 */
package app.cards.ui;

import cards.Card;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.PlayMove;

/**
 * Runs one of several move actions on the game fragment, chosen by an action code.
 *
 */
public final class MoveActionRunnable implements Runnable {
    public final int action;
    public final BaseGameFragment host;

    public MoveActionRunnable(BaseGameFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        Move move;
        switch (action) {
            case 0:
                host.continueGame();
                break;
            case 1:
                host.controller.resume();
                break;
            case 2:
                host.refreshCards(true);
                break;
            case 3:
                // Code 3 prompts again for the current turn's move, then redraws the cards with
                // the flag false.
                host.promptForMove(host.currentTurn.move);
                host.refreshCards(false);
                break;
            case 4:
                move = host.currentTurn.move;
                host.applyMove(move);
                break;
            case 5:
                move = host.currentTurn.move;
                // For a card play, the move is rebuilt from the active player's first selected
                // card in the hand layout, so the current selection is what gets played; other
                // moves are applied as they stand.
                if (move.isCardPlay()) {
                    int activePlayer = host.gameState.activePlayer;
                    Card selected = host.getTableView().getHandLayoutForPlayer(activePlayer).getSelectedCards().firstCard();
                    move = new PlayMove(activePlayer, host.gameState.phase, selected);
                }
                host.applyMove(move);
                break;
            default:
                // Codes outside 0 to 5, such as -1 or 6, prompt again without refreshing the
                // cards.
                host.promptForMove(host.currentTurn.move);
                break;
        }
    }
}
