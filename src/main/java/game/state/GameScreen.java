/*
 * One method: getCardTable gives the coordinator the CardTableView it draws on.
 */
package game.state;

import app.cards.ui.CardTableView;

/** The screen a review GameCoordinator draws on. */
public interface GameScreen {
    CardTableView getCardTable();
}
