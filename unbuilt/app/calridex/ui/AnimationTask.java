/*
 * run branches on mode. Mode 1 gives a TextView the stored layout params and a pixel text size
 * scaled from duration. Any other mode, including the 2 that the constructor sets, forwards
 * duration and payload to the ResultDispatcher held in the Fn target's s field.
 */
package app.calridex.ui;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.briteren.android.cards.MoreGamesView;
import com.google.android.gms.internal.ads.Fn;
import app.result.ResultDispatcher;

/**
 * AnimationTask's mode 1 (MoreGamesView's title sizing; MoreGamesView is not in the build) and mode 2 (an ads
 * result dispatcher), which no job of the app reaches; out of the build unchanged.
 */
final class AnimationTaskUnbuilt {
    /**
     * Mode 2: the dispatcher taken from target receives duration and payload, in that order.
     */
    public AnimationTask(Fn target, int duration, Serializable payload) {
        this.mode = 2;
        this.target = target;
        this.duration = duration;
        this.payload = payload;
    }

    public final void run() {
        switch (this.mode) {
            case 1:
                int index = MoreGamesView.initialIndex;
                TextView textView = (TextView) target;
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) payload;
                textView.setLayoutParams(params1);
                // Unit 0 is raw pixels, and here duration carries a size rather than a time. For
                // example, 40 gives a text size of 34.0.
                textView.setTextSize(0, (float) (this.duration * 0.85));
                break;
            default:
                // Every mode other than 1 takes this path, so target must be an Fn whose s holds a
                // ResultDispatcher.
                ResultDispatcher dispatcher = (ResultDispatcher) ((Fn) target).s;
                dispatcher.dispatch(this.duration, (Serializable) payload);
                break;
        }
    }
}
