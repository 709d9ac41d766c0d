/*
 * Click handler for the game-over buttons: index 0 (New Game) calls onGameOverChoice(true), and
 * any other index (Main Menu) calls it with false.
 */
package app.calridex.ui;

import android.view.View;

public final class GameOverClickListener implements View.OnClickListener {
    public final int index;
    public final GameOverFragment owner;

    public GameOverClickListener(GameOverFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                owner.onGameOverChoice(true);
                return;
            default:
                owner.onGameOverChoice(false);
                return;
        }
    }
}
