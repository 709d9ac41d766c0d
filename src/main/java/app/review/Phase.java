package app.review;

/** A step of the play review (game.state.GamePhase). */
public interface Phase {
}
