package calridex.game;

import game.GameState;

/**
 * Every state passed to CalriDexAiPlayer.getCalriDexAiRequest is cast to this type.
 */
public final class CalriDexAiRequest extends GameState {
}
