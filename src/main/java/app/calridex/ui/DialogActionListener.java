/*
 * Mode 0 starts a new game with no deal sequence. Any other mode resets the stored preferences and
 * clears the launch intent's data, then recreates the activity so it rebuilds from the reset
 * settings.
 */
package app.calridex.ui;

import android.content.DialogInterface;

import com.briteren.android.calridex.CalriDexApplication;

/**
 * Dialog button handler: starts a new game, or resets the stored settings
 * and recreates the activity.
 */
public final class DialogActionListener implements android.content.DialogInterface.OnClickListener {

    public final GameOptionsActivity host;
    public final int mode;

    public DialogActionListener(GameOptionsActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                host.startGame(true, null);
                return;
            default:
                CalriDexApplication.settings.resetPreferences();
                // recreate keeps the same intent, so its data is cleared first to keep the rebuilt
                // activity from reading it again.
                host.getIntent().setData(null);
                host.recreate();
                return;
        }
    }
}
