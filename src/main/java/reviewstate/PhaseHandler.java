/*
 * Abstract base whose methods all have empty bodies. GameCoordinator calls stepForward and
 * stepBack with a movement type, populateTable to draw, and saveState and restoreState with a
 * Bundle. A subclass that keeps state must write and read the same keys in those last two.
 */
package reviewstate;

import android.os.Bundle;

import app.review.Phase;
import app.review.ReviewMovementType;

/**
 * One review phase as GameCoordinator drives it: steps, drawing and saved state. A phase
 * overrides only what it does; the rest does nothing.
 */
public abstract class PhaseHandler {

    public void stepBack(ReviewMovementType movementType) {
    }

    public void stepForward(ReviewMovementType movementType) {
    }

    public void populateTable() {
    }

    public void saveState(Bundle bundle) {
    }

    public void restoreState(Bundle bundle) {
    }

    /** Called by GameCoordinator.setPhase with the phase left, once this handler is current. */
    public void onPhaseChanged(Phase previousPhase) {
    }
}
