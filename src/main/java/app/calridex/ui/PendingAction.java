/*
 * Holds a consent controller together with a runnable; both are set once in the constructor.
 */
package app.calridex.ui;

public final class PendingAction {
    public final ConsentController target;
    public final Runnable action;

    public PendingAction(ConsentController target, Runnable action) {
        this.target = target;
        this.action = action;
    }
}
