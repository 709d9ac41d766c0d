/*
 * DialogHelper holds an owner, an app object and an optional callback for dialogs; the constructor
 * used decides what fills each field.
 */
package app.calridex.ui;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;
import com.briteren.android.cards.PlayActivity;

public final class DialogHelper {

    public final Object owner;
    public final Object app;
    public Object callback;

    /**
     * Five string resource ids in a fixed order, so code that picks a title by index depends on
     * this order.
     */
    public final static int[] titleIds = {R.string.leave_game_title, R.string.ad_reward_title,
            R.string.discard_all_title, R.string.rate_app_title, R.string.reset_app_title};

    // create a class for play activity dialogs
    public DialogHelper(PlayActivity owner, Object app, Object callback) {
        this.owner = owner;
        this.app = app;
        this.callback = callback;
    }

    // create a class for sign in activity dialogs
    public DialogHelper(SignInBaseActivity activity) {
        // Here the activity goes into app, owner takes CalriDexApplication.settings, and callback
        // keeps its default null.
        this.app = activity;
        this.owner = CalriDexApplication.settings;
    }

}
