/*
 * Handles a click in one of three ways, picked by the action code, and reads its three untyped
 * fields as that branch's arguments. Code 0 logs a more_games event and opens a URL. Code 1 logs a
 * Rate event, sets the rate-prompt never-again flag, opens the store page and dismisses the
 * dialog. Any other code passes a single selected card to a move callback. The caller must pass
 * objects of the types the chosen branch casts to, or onClick throws ClassCastException.
 */
package app.calridex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import alert.DialogHandle;
import app.calridex.compat.TypedWrapper;
import app.cards.ui.CardTableView;
import app.cards.ui.MoveChoiceCallback;
import com.briteren.android.cards.MoreGamesView;
import com.briteren.android.cards.layout.HandLayout;
import model.CardList;
import store.StoreLauncher;
import tracking.FirebasePlayHandler;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Only 0 and 1 are matched in onClick; every other value runs the card branch.
     */
    public final int action;
    /**
     * What these three hold depends on action: content text, URL and Context for 0; activity,
     * preferences editor and dialog handle for 1; otherwise table view, hand layout and move
     * callback.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ActionClickListener(Object primary, Object secondary, Object tertiary, int action) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                int itemCount = MoreGamesView.itemCount;
                String content = (String) primary;
                String url = (String) secondary;
                Context context = (Context) tertiary;
                TypedWrapper wrapper = TypedWrapper.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                wrapper.logEventWithParams("more_games", bundle);
                // The URL string is parsed as given, and startActivity throws
                // ActivityNotFoundException if no app handles ACTION_VIEW for it.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(marketIntent);
                return;
            }
            case 1: {
                final FragmentActivity activity = (FragmentActivity) primary;
                final SharedPreferences.Editor editor = (SharedPreferences.Editor) secondary;
                final DialogHandle handle = (DialogHandle) tertiary;
                FirebasePlayHandler.logEvent("Rate");
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.putBoolean("PREF_RATE_US_DONT_SHOW_AGAIN", true).apply();
                StoreLauncher.openAppPage(activity);
                handle.dismiss();
                return;
            }
            default: {
                CardTableView tableView = (CardTableView) primary;
                HandLayout layout = (HandLayout) secondary;
                MoveChoiceCallback callback = (MoveChoiceCallback) tertiary;
                CardList selectedCards = layout.getSelectedCards();
                // A move counts only when exactly one card is selected; with zero or several
                // selected, the click changes nothing.
                if (selectedCards.count == 1) {
                    // The trick area's click listener is removed before the move is reported, so
                    // further taps on it do nothing.
                    tableView.trickLayout.setOnClickListener(null);
                    layout.resetCardStates(true);
                    callback.onResult(selectedCards);
                }
                return;
            }
        }
    }
}
