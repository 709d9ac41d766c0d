/*
 * The four review stages of a hand, in the order the handlers step through them.
 */
package game.state;

import app.review.Phase;

public enum GamePhase implements Phase {
    DEAL,
    KITTY_DISCARD,
    PLAY,
    HAND_OVER;

    public boolean isHandOver() {
        return this == HAND_OVER;
    }

    public boolean isDeal() {
        return this == DEAL;
    }
}
