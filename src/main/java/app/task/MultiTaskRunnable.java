/*
 * Runs one of twelve deferred UI tasks, chosen by taskId, and each branch casts the shared target
 * and payload to the types it expects. Several branches chain into one another: the
 * trick-collection task (11) builds a reset task (7), wraps it in a guard task (8) that fires only
 * while the reset is still listed in the table view's pendingTrickResets, and the reset then runs
 * the move action that follows. Other branches apply a new game state, queue a move, or run end
 * actions one at a time. Some branches skip their work once the activity is finishing or the
 * fragment is stopped.
 */
package app.task;

import game.GameState;
import app.cards.ui.BaseGameFragment;

import java.util.concurrent.Callable;

/**
 * Instances never change after construction. What target and payload mean depends entirely on
 * taskId, so wrong types lead to a ClassCastException inside run.
 */
public final class MultiTaskRunnable implements Runnable{
    public final int taskId;
    public final Object target;
    public final Object payload;
    public MultiTaskRunnable(Object target, int taskId, Object payload){
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // An id outside 1 to 12 matches no case and run does nothing; arrow cases never fall
        // through to the next one.
        switch(this.taskId){
            case 1 -> {//GamePhaseFragment
                app.cards.GamePhaseFragment gamePhaseFragment = (app.cards.GamePhaseFragment) this.target;
                java.util.LinkedList<java.lang.Runnable> endActions = (java.util.LinkedList<java.lang.Runnable>) this.payload;
                // Each run takes at most one action from the head of the queue, so the queue
                // drains only if this task is scheduled again; once the queue is empty, the
                // fragment is told that all end actions are done.
                if (endActions.size() > 0) {
                    java.lang.Runnable endAction = endActions.remove();
                    endAction.run();
                }
                else {
                    gamePhaseFragment.onAllEndActionsDone();
                }
            }
            case 2 -> {
                app.calridex.ui.SignInBaseActivity signInBaseActivity = (app.calridex.ui.SignInBaseActivity) this.target;
                // Consent is requested only when ads are still shown and consent is REQUIRED; in
                // every other case sign-in handling continues directly.
                if (com.briteren.android.calridex.CalriDexApplication.settings.getAdChoice() == app.calridex.ui.AdChoice.REMOVE_ADS || com.briteren.android.calridex.CalriDexApplication.settings.getAdConsentType() != app.calridex.ui.AdConsentType.REQUIRED) {
                    signInBaseActivity.onSignInStateChanged();
                }
                else {
                    final app.calridex.ui.ConsentController consentController = (app.calridex.ui.ConsentController) this.payload;
                    // The AdFreeCheckRunnable given as callback carries the activity.
                    consentController.requestConsent(signInBaseActivity, new app.calridex.ui.AdFreeCheckRunnable(signInBaseActivity, 0));
                }
            }
            case 3 -> {//PlayActivity
                final com.briteren.android.cards.PlayActivity playActivity = (com.briteren.android.cards.PlayActivity) this.target;
                // A move that arrives after the activity has started finishing is logged and
                // dropped instead of being applied.
                if (playActivity.isFinishing()) {
                    logging.AppLogger.log("ad returned when activity finishing");
                } else {
                    app.cards.ui.MoveActionRunnable moveActionRunnable = (app.cards.ui.MoveActionRunnable) this.payload;
                    moveActionRunnable.run();
                }
            }
            case 4 -> {//GameOverFragment
                final app.calridex.ui.SignInBaseActivity signInBaseActivity = (app.calridex.ui.SignInBaseActivity) this.payload;
                final app.calridex.ui.GameOverFragment gameOverFragment = (app.calridex.ui.GameOverFragment) this.target;
                // The payload serves here only as a non-null check; the layout is applied to the
                // fragment's own activity and skipped while that activity is finishing.
                if (signInBaseActivity != null) {
                    if (!gameOverFragment.getActivity().isFinishing()) {
                        app.cards.util.LayoutUtils.applyToActivity(gameOverFragment.getActivity(), 4);
                    }
                }
            }
            case 5 -> {
                //CardView
                final com.briteren.android.cards.layout.CardView view = (com.briteren.android.cards.layout.CardView) this.target;
                // Views that are already detached are skipped.
                if (view.getParent() != null) {
                    ((android.view.ViewGroup) this.payload).removeView(view);
                }
            }
            // Setting an empty card list clears the hand before the end action runs.
            case 6 -> {//HandLayout
                //clear out the hand layout views
                java.util.List<cards.Card> list = new java.util.ArrayList<cards.Card>();
                ((com.briteren.android.cards.layout.HandLayout) this.target).setCards(list);
                //this is the end action
                ((app.cards.ui.MoveActionRunnable) this.payload).run();
            }
            case 7 -> {//CardTableView
                //clear out the trick layout views
                ((app.cards.ui.CardTableView) this.target).resetTrickLayout();
                //run the endAction
                ((app.cards.ui.MoveActionRunnable) this.payload).run();
            }
            case 8 -> {//CardTableView
                //run only if the runnable is still registered
                final java.util.HashSet selectedRunnables = ((app.cards.ui.CardTableView) this.target).pendingTrickResets;
                final MultiTaskRunnable multiTaskRunnable = (MultiTaskRunnable) this.payload;
                if (selectedRunnables.contains(multiTaskRunnable)) {
                    multiTaskRunnable.run();
                    selectedRunnables.remove(multiTaskRunnable);
                }
            }
            case 9 -> {//BaseGameFragment
                final app.cards.ui.BaseGameFragment baseGameFragment = (app.cards.ui.BaseGameFragment) this.target;
                // Updates that arrive after the fragment stopped are ignored. The scheduled action
                // is cancelled first, and the state fields, including the table view's reference
                // to the same GameState, are set before onGameStateUpdated so that it sees the new
                // state.
                if (!baseGameFragment.isStopped()) {
                    ((app.calridex.ui.SignInBaseActivity) baseGameFragment.getActivity()).cancelScheduledAction(baseGameFragment.scheduledAction);
                    baseGameFragment.gameStateReceived = true;
                    baseGameFragment.gameState = (game.GameState) this.payload;
                    baseGameFragment.getTableView().tableState = baseGameFragment.gameState;
                    baseGameFragment.onGameStateUpdated();
                }
            }
            case 10 -> {//BaseGameFragment
                final app.cards.ui.BaseGameFragment baseGameFragment = (app.cards.ui.BaseGameFragment) this.target;
                if (!baseGameFragment.isStopped()) {
                    final java.lang.Runnable runnable = (java.lang.Runnable) this.payload;
                    runnable.run();
                }
            }
            case 11 -> {//BaseGameFragment
                final app.cards.ui.BaseGameFragment baseGameFragment = (app.cards.ui.BaseGameFragment) this.target;
                baseGameFragment.onTrickComplete();
                // The trick cards fly toward the winner of the last recorded action; an empty
                // actions list would throw here.
                int playerIndex = baseGameFragment.gameState.actions.get(baseGameFragment.gameState.actions.size() - 1).winner;
                app.cards.ui.MoveActionRunnable moveActionRunnable = new app.cards.ui.MoveActionRunnable(baseGameFragment, 0);
                final app.cards.ui.CardTableView layout = (app.cards.ui.CardTableView) this.payload;
                layout.notifyActivity(3);
                com.briteren.android.cards.layout.HandLayout handLayout = layout.getHandLayoutForPlayer(playerIndex);
                int left = handLayout.getLeft();
                int top = handLayout.getTop();
                int right = handLayout.getRight();
                int bottom = handLayout.getBottom();
                // The target is the centre of the winner's hand, e.g. left 100, right 300, top 0
                // and bottom 200 give (200, 100).
                int centerX = (left + right) / 2;
                int centerY = (top + bottom) / 2;
                app.cards.geometry.Point2D toPoint = new app.cards.geometry.Point2D(centerX, centerY);
                cards.Seat seat = layout.getPlayerForIndex(playerIndex);
                // For a WEST seat the point moves left by 22.5% of the card width, e.g. width 80
                // gives xDelta 18 and x 182.
                if (seat == cards.Seat.WEST) {
                    int xDelta = (int) (handLayout.getCardSize().width * 0.225);
                    toPoint = new app.cards.geometry.Point2D(centerX - xDelta, centerY);
                }
                // For a NORTH seat the point moves up by 22.5% of the card height, e.g. height 120
                // gives yDelta 27 and y 73.
                if (seat == cards.Seat.NORTH) {
                    int yDelta = (int) (handLayout.getCardSize().height * 0.225);
                    toPoint = new app.cards.geometry.Point2D(toPoint.x, toPoint.y - yDelta);
                }
                int duration = layout.getAppPreferences().computeDelay(300, 100);
                //reset the layout and run the endAction
                final java.lang.Runnable resetRunnable = new MultiTaskRunnable(layout, 7, moveActionRunnable);
                java.lang.Runnable collectRunnable = new MultiTaskRunnable(layout, 8, resetRunnable);
                // The reset is registered before the animations start so the guard can find it
                // later.
                layout.pendingTrickResets.add(resetRunnable);
                app.cards.ui.AnimationEndCounter resetCounter = new app.cards.ui.AnimationEndCounter(4, new app.cards.ui.ActionRunnable(13, collectRunnable));
                // Exactly four trick card views are read, indexes 0 to 3.
                for (int i = 0; i < 4; i++) {
                    // Create a new animation set to combine scaling, translation and fading
                    android.view.animation.AnimationSet animationSet = new android.view.animation.AnimationSet(true);
                    android.view.View cardView = (android.view.View) layout.trickLayout.cardViews.get(i);
                    //offset from the card's position to the target point
                    app.cards.geometry.Point2D fromPoint = layout.getTrickCardBounds(i).getPosition();
                    // Subtracting gives the translation from the card's current position to the
                    // target, e.g. target (200, 100) minus card (150, 300) gives (50, -200).
                    fromPoint = toPoint.subtract(fromPoint);
                    int dX = fromPoint.x;
                    int dY = fromPoint.y;
                    // Card 0 is shifted up and card 3 left by 0.3 × 0.45 of its own size, e.g.
                    // height 200 gives 200 × 0.3 × 0.45 = 27 pixels.
                    if (i == 0) {
                        dY -= (int) (cardView.getHeight() * 0.3F * 0.45);
                    }
                    if (i == 3) {
                        dX -= (int) (cardView.getWidth() * 0.3F * 0.45);
                    }
                    // Animation to translate the view to the destination
                    android.view.animation.TranslateAnimation translateAnimation =
                            new android.view.animation.TranslateAnimation(
                                    0, dX,        // fromXDelta, toXDelta
                                    0, dY);       // fromYDelta, toYDelta
                    // Animation to scale the view
                    android.view.animation.ScaleAnimation scaleAnimation =
                            new android.view.animation.ScaleAnimation(
                                    1.0f, 0.30f, // fromXScale, toXScale
                                    1.0f, 0.30f); // fromYScale, toYScale
                    // Animation to fade out the view
                    android.view.animation.AlphaAnimation fadeOutAnimation =
                            new android.view.animation.AlphaAnimation(1.0f, 0.5f); // fromAlpha, toAlpha
                    // With a duration of 300 ms the fade would begin at 150 ms.
                    fadeOutAnimation.setStartOffset((long) (duration*0.5)); // fade starts halfway through
                    // Add the scale, translate and fade animations to the animation set
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(translateAnimation);
                    animationSet.addAnimation(fadeOutAnimation);
                    // Set animation properties
                    animationSet.setDuration(duration);
                    animationSet.setInterpolator(new android.view.animation.LinearInterpolator());
                    // The same counter listens to all four animation sets.
                    animationSet.setAnimationListener(resetCounter);
                    // Start the animation on the trick card view
                    cardView.startAnimation(animationSet);
                }
            }
            case 12 -> {//BaseGameFragment
                final app.cards.ui.BaseGameFragment baseGameFragment = (app.cards.ui.BaseGameFragment) this.target;
                final com.briteren.cards.game.move.Move move = (com.briteren.cards.game.move.Move) this.payload;
                logging.AppLogger.log(baseGameFragment.gameState.id + " move: " + move.toString());
                if (move instanceof com.briteren.cards.game.move.BidMove) {
                    baseGameFragment.lastMoveWasBid = true;
                }
                else {
                    baseGameFragment.lastMoveWasBid = false;
                }
                // At most one move may be pending: a move that arrives while another is still
                // queued is logged together with that move and raises IllegalStateException, and
                // the queue stays unchanged.
                if (baseGameFragment.pendingMoves.size() > 0) {
                    com.briteren.cards.game.move.Move m0 = (com.briteren.cards.game.move.Move) baseGameFragment.pendingMoves.peek();
                    String issue = "issue: "+ baseGameFragment.gameState.id + " move: " + move.toString() + " moves[0]: " + m0.toString();
                    logging.AppLogger.log(issue);
                    throw new java.lang.IllegalStateException(issue);
                }
                baseGameFragment.pendingMoves.add(move);
            }
        }
    }

    // always creates the game-state update task
    public MultiTaskRunnable(BaseGameFragment baseGameFragment, int id, GameState gameState){
        // Fixing taskId at 9 sends run to the branch that applies gameState to the fragment; the
        // id argument is not stored.
        this.taskId = 9;
        this.target = baseGameFragment;
        this.payload = gameState;
    }
}
