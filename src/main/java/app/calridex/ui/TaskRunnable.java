/*
 * Runs work chosen by a type code; type 0 tears down one finished confetti view using the
 * AnimationEndListener, ImageView and AnimationSet passed in.
 */
package app.calridex.ui;

import android.view.animation.AnimationSet;
import android.widget.ImageView;



public final class TaskRunnable implements Runnable {
	public final int type;
	public final Object owner;
	public final Object view;
	public final Object extra;

	public TaskRunnable(Object owner, Object view, Object extra, int type) {
		this.type = type;
		this.owner = owner;
		this.view = view;
		this.extra = extra;
	}

	/**
	 * Cancels the shared set, detaches the view's animation, removes the view from the container
	 * and drops this set from finished.
	 */
	private void executeEnd() {
		ConfettiAnimator animator = ((AnimationEndListener)owner).host;
		animator.animationSet.cancel();
		ImageView imageView = (ImageView)view;
		imageView.setAnimation(null);
		animator.container.removeView(imageView);
		animator.finished.remove((AnimationSet)extra);
	}

	@Override
	public final void run() {
		// Types other than 0 do nothing.
		switch(type) {
			case 0:
				executeEnd();
				break;
		}
	}
}
