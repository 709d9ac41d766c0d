/*
 * Receives end events for a confetti ImageView's animation and hands cleanup to a type 0
 * TaskRunnable, which reaches the ConfettiAnimator through this listener's host field.
 */
package app.calridex.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimationEndListener implements Animation.AnimationListener {
	public final ConfettiAnimator host;
	public final ImageView imageView;
	
	public AnimationEndListener(ConfettiAnimator host, ImageView imageView) {
		this.host = host;
		this.imageView = imageView;
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Posting runs the removal after this callback returns, not from inside it.
		imageView.post(new TaskRunnable(this, imageView, animation, 0));
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
