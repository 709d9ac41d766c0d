/*
 * Hosts the card game screen. onCreate sets up the toolbar, reads an optional deal sequence id
 * from the intent, and on first creation places a GamePhaseFragment in the container with a layout
 * id and that deal id as arguments. The menu shows the hint and undo items according to stored
 * preferences, and its actions either route through W1_2 or start a new game, open statistics, or
 * close the activity. The player names and hand display read at the end of onCreate are kept as
 * snapshots, and applySettingChanges recreates the activity when either differs from the current
 * settings.
 */
package com.briteren.android.cards;

import app.calridex.compat.TypedWrapper;

import app.calridex.ui.SignInBaseActivity;
import app.calridex.ui.SuitResources;

import alerts.AlertHelper;

import app.cards.ui.BaseGameFragment;
import app.cards.ui.PackingMode;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cards.GamePhaseFragment;

import com.google.android.gms.internal.measurement.W1_2;
import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.StatisticsActivity;
import com.briteren.android.cards.preferences.MainPreferencesActivity;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

public class PlayActivity extends SignInBaseActivity {

    public static final int initialIndex = 0;

    /**
     * This snapshot and playerNamesSnapshot are taken at the end of onCreate and are only compared
     * in applySettingChanges.
     */
    public PackingMode handDisplaySnapshot;
    public ArrayList playerNamesSnapshot;
    /**
     * This stays null unless the intent carries "ARG_DEAL_SEQUENCE_ID", and only then is the id
     * passed on to the fragment.
     */
    public Long dealSequenceId;
    public BaseGameFragment gameFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        adjustToolbarHeight(toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adsShowing = true;

        Intent i = getIntent();
        Bundle extras;

        if (i != null && (extras = i.getExtras()) != null
                && extras.containsKey("ARG_DEAL_SEQUENCE_ID")) {
            dealSequenceId = extras.getLong("ARG_DEAL_SEQUENCE_ID");
        }

        getSupportActionBar().show();

        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // added on first creation. The lookup below finds the fragment in either case.
        if (savedInstanceState == null) {

            GamePhaseFragment fragment = new GamePhaseFragment();

            // add layout ID
            Bundle arg = new Bundle();
            arg.putInt("layoutId", R.layout.real_game);
            fragment.setArguments(arg);

            // add dealSequenceId argument
            Bundle args = fragment.getArguments();

            if (dealSequenceId != null) {
                args.putLong("ARG_DEAL_SEQUENCE_ID",
                        dealSequenceId);
            }

            // Add the fragment to the activity, using a fragment transaction.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment, null);
            // commitAllowingStateLoss lets the commit go through even if the activity's state has
            // already been saved, instead of throwing.
            transaction.commitAllowingStateLoss();

            // Execute the pending transaction now so that the new fragment
            // can be retrieved in the next line
            fragmentManager.executePendingTransactions();
            // executePendingTransactions runs the committed replace synchronously, so
            // findFragmentById on the next line already sees the new fragment.
            fragmentManager.executePendingTransactions();
        }

        // The fragment in the container is cast to BaseGameFragment. The new-game dialog later
        // calls newGame on this reference.
        gameFragment = (BaseGameFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        playGamesUnlocked = true;

        // read for its side effect of loading SuitResources
        int noSuit = SuitResources.NO_SUIT;
        AlertHelper.show(this, getString(R.string.notice_key), R.string.notice_title, R.string.notice_message);

        // Taken after the fragment is set up. A later change to either value makes
        // applySettingChanges recreate the activity.
        playerNamesSnapshot = CalriDexApplication.settings.getPlayerNames();
        handDisplaySnapshot = CalriDexApplication.settings
                .getHandDisplay();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);

        // show hint and undo items if enabled in settings
        menu.findItem(R.id.menu_show_hint).setVisible(
                CalriDexApplication.settings.prefs
                        .getBoolean("showHintMenuItem", true));

        menu.findItem(R.id.menu_undo).setVisible(
                CalriDexApplication.settings.prefs
                        .getBoolean("showUndoMenuItem", true));

        // load the options from the super class
        super.onCreateOptionsMenu(menu);

        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity directly and returns true, so the superclass never sees
            // this key.
            case KeyEvent.KEYCODE_BACK: {
                finish();
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // When W1_2's l reports the item as handled, the press is consumed and none of the cases
        // below run.
        if (new W1_2(this, 9, MainPreferencesActivity.class).l(this, item)) {
            return true;
        }

        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.menu_new_game: {

                TypedWrapper.getInstance().logMenuEvent("menu_new_game");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.new_game_title);
                builder.setMessage(R.string.new_game_message);
                // Cancelable is false on both the builder and the dialog, so only OK or Cancel
                // closes it. OK starts a new game through gameFragment, and Cancel does nothing
                // else.
                builder.setCancelable(false); // Disables back key dialog dismissal
                builder.setPositiveButton(R.string.ok, new Dialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        gameFragment.newGame();
                    }

                });
                builder.setNegativeButton(R.string.cancel, new Dialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
                return true;
            }
            case android.R.id.home: // Up button
                TypedWrapper.getInstance().logMenuEvent("menu_home");
                finish();
                return true;
            case R.id.menu_exit: {
                TypedWrapper.getInstance().logMenuEvent("menu_exit");
                finish();
                return true;
            }
            case R.id.menu_statistics:
                TypedWrapper.getInstance().logMenuEvent("menu_statistics");
                // The intent is built with the application instance as its context but is started
                // from this activity.
                Intent intent = new Intent(CalriDexApplication.instance, StatisticsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // invalidate options menu
        invalidateOptionsMenu();
    }

    @Override
    public final void applySettingChanges() {
        // The superclass handling runs first. A recreate afterwards rebuilds the activity, taking
        // new snapshots in onCreate.
        super.applySettingChanges();

        // if we have new settings while in gameplay, we recreate all
        if ((!CalriDexApplication.settings
                .getPlayerNames().equals(playerNamesSnapshot))
                || (CalriDexApplication.settings
                .getHandDisplay() != handDisplaySnapshot)) {
            recreate();
        }
    }

}
