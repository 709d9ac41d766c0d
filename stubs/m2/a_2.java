package m2;

import android.app.Activity;

/** Stand-in for Play Games' games client (achievements, leaderboards, popups) of one account. */
public class a_2 extends N1.f_2 {
    public a_2(Activity activity, a2.f_2 options) {
        super(activity, options);
    }
}
