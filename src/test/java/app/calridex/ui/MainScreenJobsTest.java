/*
 * Robolectric tests that drive MainActivity as a user would, then check the game in the
 * PlayActivity it launches. freshProcess runs before each test and clears statics first. The
 * helpers chain: start builds and resumes the screen, menuItem picks a menu entry, startedGame
 * finds the game intent among the started activities, and play builds PlayActivity from that
 * intent and returns its GameState. idle must follow each action, because work posted to the main
 * looper is seen only after it runs.
 */
package app.calridex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cards.PreferenceSettings;

import calridex.game.GameOptions;
import calridex.game.GameType;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.MainActivity;
import com.briteren.android.calridex.R;
import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.billing.BillingDataSource;

import game.GameState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's jobs, each from MainActivity: type and level, custom game, share link, deal sequence, reset. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    static final int SHARE = R.id.menu_share_game_rules;
    static final int DEAL_SEQUENCE = R.id.menu_play_deal_sequence;
    static final int RESET = R.id.menu_reset;

    CalriDexApplication app;

    @Before
    public void freshProcess() {
        app = (CalriDexApplication) RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from test to test: billing and settings anew, as a new process has.
        BillingDataSource.sInstance = null;
        PreferenceSettings.instance = null;
        T0.b_2.clearPurchases();
        // Runs after the statics are cleared, so the application builds billing and settings again
        // instead of reusing the last test's.
        app.onCreate();
    }

    static void idle() {
        // Runs every main-looper task due within the next second, delayed posts included, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static ActivityController<MainActivity> start(Intent intent) {
        // setup() takes the activity through create, start and resume before idling.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Picks the item of the options menu the screen builds. */
    static void menuItem(MainActivity activity, int id) {
        Menu menu = new RoboMenu(activity);
        // The screen fills a fresh RoboMenu, so the item exists to be found; assertTrue checks
        // that the screen handled the id.
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
        idle();
    }

    /** The game screen's intent among those the main screen started (it may also start its tip), or null. */
    static Intent startedGame(MainActivity main) {
        idle();
        // Reading the started intents consumes them, so a later call sees only the activities
        // started since.
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (PlayActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    static GameState play(Intent intent) {
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        idle();
        return activity.gameFragment.gameState;
    }

    static Spinner spinner(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void typeAndLevelChosenAreKeptAfterARestart() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity main = controller.get();
        // Position 1 is the five-card-kitty type, as the label check here and the game type at the
        // end confirm.
        spinner(main, R.id.spinner_game_type).setSelection(1);
        spinner(main, R.id.spinner_player_levels).setSelection(0);
        idle();
        assertEquals(main.getString(MainActivity.KITTY_LABELS.get(GameType.STANDARD_FIVE_KITTY)),
                ((TextView) main.findViewById(R.id.random_kitty_id)).getText().toString());

        // recreate checks that the choices survive a configuration change.
        main = controller.recreate().get();
        assertEquals(1, spinner(main, R.id.spinner_game_type).getSelectedItemPosition());
        assertEquals(0, spinner(main, R.id.spinner_player_levels).getSelectedItemPosition());

        // A new process reads them back from the store.
        PreferenceSettings.instance = null;
        app.onCreate();
        main = start(null).get();
        assertEquals(1, spinner(main, R.id.spinner_game_type).getSelectedItemPosition());
        assertEquals(0, spinner(main, R.id.spinner_player_levels).getSelectedItemPosition());
        main.findViewById(R.id.start_calridex).performClick();
        GameState game = play(startedGame(main));
        assertEquals(GameType.STANDARD_FIVE_KITTY, ((GameOptions) game.options).gameType);
        assertEquals(5, game.deal.kitty.count);
    }

    @Test
    public void customGameSavedUnderANameAndStarted() {
        MainActivity main = start(null).get();
        Spinner types = spinner(main, R.id.spinner_game_type);
        // The first custom type follows the presets.
        types.setSelection(GameOptions.PRESETS.size());
        idle();
        // isShown checks that the custom options button is visible for a custom type.
        assertTrue(main.findViewById(R.id.custom_game_options).isShown());
        main.findViewById(R.id.custom_game_options).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.custom_name_2);
        // An empty name must disable OK and any text must enable it, so the name is checked as it
        // is typed.
        name.requestFocus();
        name.setText("");
        assertFalse(dialog.findViewById(R.id.custom_ok).isEnabled());
        name.setText("Short hands");
        assertTrue(dialog.findViewById(R.id.custom_ok).isEnabled());
        dialog.findViewById(R.id.custom_ok).performClick();
        idle();
        // OK closes the dialog and selects the new name in the type spinner.
        assertFalse(dialog.isShowing());

        assertEquals("Short hands", types.getSelectedItem());
        main.findViewById(R.id.start_calridex).performClick();
        GameState game = play(startedGame(main));
        // The first custom slot plays as GameType.CUSTOM_2.
        assertEquals(GameType.CUSTOM_2, ((GameOptions) game.options).gameType);
    }

    @Test
    public void sharedLinkOpenedStartsAGameWithThoseRulesOnce() {
        // The rules to share are made current before the screen opens; the link must bring these
        // rules back.
        GameOptions shared = new GameOptions(GameType.STANDARD_FOUR_KITTY);
        CalriDexApplication.settings.setGame(shared);
        // A text/plain ACTION_SEND handler is registered, so the chooser has an app to offer.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Send";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        MainActivity main = start(null).get();
        menuItem(main, SHARE);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("https://"));
        assertTrue(link, link.contains("/calridex/options?o="));

        // Other rules now; the link brings back the shared ones.
        CalriDexApplication.settings.setGame(new GameOptions(GameType.FIFTY_TWO));
        // Opening the link as ACTION_VIEW starts a game at once, with rules that match the shared
        // ones by code string.
        ActivityController<MainActivity> opened = start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        GameState game = play(startedGame(opened.get()));
        assertEquals(shared.toCodeString(), ((GameOptions) game.options).toCodeString());

        // Recreating the screen must not start the game again: the link is acted on only once.
        MainActivity again = opened.recreate().get();
        idle();
        assertNull(startedGame(again));
    }

    @Test
    public void theSameDealSequenceNumberDealsTheSameHands() {
        MainActivity main = start(null).get();
        menuItem(main, DEAL_SEQUENCE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog opens already filled with a number, which the started game receives as the
        // ARG_DEAL_SEQUENCE_ID extra.
        String number = ((EditText) dialog.findViewById(R.id.long_value)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent first = startedGame(main);
        // -1 is the default here, so a missing extra fails the check.
        assertEquals(Long.parseLong(number), first.getLongExtra("ARG_DEAL_SEQUENCE_ID", -1));
        GameState dealt = play(first);

        menuItem(main, DEAL_SEQUENCE);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.long_value);
        // A second opening offers a different number; typing the first one back must deal the same
        // cards.
        assertNotEquals(number, field.getText().toString());
        field.setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameState again = play(startedGame(main));
        // Every seat's hand and the kitty must match.
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(dealt.deal.hands.getHand(seat), again.deal.hands.getHand(seat));
        }
        assertEquals(dealt.deal.kitty, again.deal.kitty);
    }

    @Test
    public void resetRestoresTheDefaults() {
        // A non-default game and non-default computer levels are stored before the screen starts.
        CalriDexApplication.settings.setGame(new GameOptions(GameType.STANDARD_NO_KITTY));
        CalriDexApplication.settings.prefs.edit().putString("playerComputerLevels", "1,1,1,1").apply();
        ActivityController<MainActivity> controller = start(null);
        // The stored type shows at position 3 before the reset.
        assertEquals(3, spinner(controller.get(), R.id.spinner_game_type).getSelectedItemPosition());
        menuItem(controller.get(), RESET);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        MainActivity main = controller.get();
        // After idle, the spinners show the default type and level positions (0 and 2), and the
        // stored game equals DEFAULT_SETTINGS by code string.
        assertEquals(0, spinner(main, R.id.spinner_game_type).getSelectedItemPosition());
        assertEquals(2, spinner(main, R.id.spinner_player_levels).getSelectedItemPosition());
        assertEquals(PreferenceSettings.DEFAULT_SETTINGS.toCodeString(), CalriDexApplication.settings.getGame().toCodeString());
    }
}
