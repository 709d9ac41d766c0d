/*
 * Drives the options screen shown before a game: it builds the level and game-type spinners,
 * reloads them from saved settings on resume, shows or hides menu items from ad and consent state,
 * and launches the ScreenState's game activity. Sign-in progress lives in a BillingHelper whose
 * Handler posts a delayed task while Play Services connects; the other sign-in states restore the
 * hidden content. A link in the launching intent opens a deal sequence or shared options and is
 * consumed once. onCreate must run before refreshOptionsUi, because it installs the game-type
 * adapter the refresh refills.
 */
package app.calridex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.internal.measurement.W1_2;
import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.MainActivity;
import com.briteren.android.calridex.R;
import com.briteren.android.calridex.StatisticsActivity;
import com.briteren.calridex.ai.CalriDexCppAiWrapper;

import app.cards.PreferenceSettings;
import com.google.common.collect.ImmutableList;
import handlers.DelayedTask;
import app.calridex.compat.TypedWrapper;
import custom.CustomOption;
import com.briteren.android.cards.TipPromptActivity;
import calridex.game.GameOptions;
import calridex.game.GameType;
import app.common.function.ConsumerRef;
import options.OptionList;
import app.billing.BillingHelper;
import kotlin.random.Random;
import app.cards.ui.LongInputClickListener;

import java.util.ArrayList;

public abstract class GameOptionsActivity extends SignInBaseActivity {


    /**
     * Ads count as removed if the purchase flag holds true or the user chose REMOVE_ADS. A flag
     * with no value yet leaves the setting to decide.
     */
    public static boolean hasAdsRemoved() {
        Boolean removed = CalriDexApplication.instance.billing.adsRemoved.getValue();
        return (removed != null && removed)
                || CalriDexApplication.settings.getAdChoice() == AdChoice.REMOVE_ADS;
    }
    public static final int DEFAULT_MODE = 0;

    /**
     * Per-screen configuration read throughout: activity classes, spinner states, image resources
     * and display flags.
     */
    public final ScreenState screen;
    /**
     * Reused as sign-in progress state: delegate is this activity, primaryValue a Handler,
     * secondaryValue the pending delayed task and enabled a flag checked before posting.
     */
    public final BillingHelper signInProgress;

    public GameOptionsActivity(final ScreenState screen) {
        BillingHelper progress = new BillingHelper();
        progress.delegate = this;
        // The Handler is created on the thread running the constructor, so the delayed task is
        // posted to that thread's looper.
        progress.primaryValue = new Handler();
        progress.secondaryValue = null;
        progress.enabled = false;
        this.signInProgress = progress;
        this.screen = screen;
    }
    public final void updateSignInState(final SignInState newState) {
        final BillingHelper progress = this.signInProgress;
        switch (newState) {
            case PLAY_SERVICES_CONNECTING:
                // The pending-task check keeps repeated CONNECTING updates from posting a second
                // task while one is outstanding.
                if (!progress.enabled && progress.secondaryValue == null) {
                    DelayedTask task = new DelayedTask(progress, 7);
                    progress.secondaryValue = task;
                    ((Handler) progress.primaryValue).postDelayed(task, 200L);
                    AppCompatActivity activity = (GameOptionsActivity) progress.delegate;
                    activity.findViewById(R.id.menu_sign_in).setVisibility(View.GONE);
                    activity.findViewById(R.id.cardsList).setVisibility(View.GONE);
                }
                break;
            // Logged in, logged out and unavailable all call showContent to bring the hidden views
            // back.
            case PLAY_SERVICES_LOGGED_IN:
                this.signInProgress.showContent();
                break;
            case PLAY_SERVICES_LOGGED_OUT:
                this.signInProgress.showContent();
                break;
            case PLAY_SERVICES_NOT_AVAILABLE:
                this.signInProgress.showContent();
                break;
            // INIT leaves the screen unchanged.
            default:
                break;
        }

    }
    /**
     * clearGameInfo wipes the saved game first so the game activity starts fresh; a non-null
     * dealSequenceId travels as the ARG_DEAL_SEQUENCE_ID extra.
     */
    public final void startGame(final boolean clearGameInfo, final Long dealSequenceId) {

        if (clearGameInfo) {
            CalriDexApplication.settings.clearSavedGame();
        }

        Intent intent = new Intent(this, this.screen.gameActivityClass);
        if (dealSequenceId != null) {
            intent.putExtra("ARG_DEAL_SEQUENCE_ID", dealSequenceId);
        }
        // CLEAR_TOP reuses an existing game activity in the task by finishing the activities above
        // it instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    /**
     * Reloads every setting-driven widget; called here from onResume, setAdsRemoved and
     * refreshOptionsMenu.
     */
    public final void refreshOptionsUi() {

        // Rebuilds the menu so the remove-ads and delete-data items re-check their conditions.
        this.invalidateOptionsMenu();

        final ScreenState screen = this.screen;
        if (screen.levelSpinner != null) {
            final String levels = CalriDexApplication.settings.prefs.getString("playerComputerLevels", "3,3,3,3");
            final Spinner skill = (Spinner) this.findViewById(R.id.spinner_player_levels);
            final ImmutableList levelValues = SpinnerState.LEVEL_VALUES;
            // The saved string is matched against LEVEL_VALUES; a string not in the list selects
            // the last entry.
            int levelIndex = levelValues.indexOf(levels);
            if (levelIndex < 0) {
                levelIndex = levelValues.size() - 1;
            }
            // The bound check covers an adapter holding fewer entries than LEVEL_VALUES.
            if (levelIndex >= 0 && levelIndex < skill.getAdapter().getCount()) {
                skill.setSelection(levelIndex);
            }
        }

        String gameTypeText = CalriDexApplication.settings.getGameVariation().toString();

        final OptionsState gameTypeState = screen.gameTypeSpinner;
        final Spinner spinGameType = (Spinner) this.findViewById(gameTypeState.spinnerId);
        // Both lists restart from the defaults on every call, so custom types are not appended
        // again on each resume.
        gameTypeState.values = new ArrayList<>(gameTypeState.defaultValues);
        gameTypeState.labels = new ArrayList<>(gameTypeState.defaultLabels);
        // Enabled custom types are appended to labels and values in the same order, keeping each
        // value at its label's adapter position.
        if (CalriDexApplication.settings.hasCustomGameTypes()) {
            final OptionList gameHolder = SettingsStore.loadCustomOptions();
            int i;
            for(i=0; i < gameHolder.entries.size(); ++i) {
                final CustomOption option = gameHolder.entries.get(i);
                if (option.enabled) {
                    gameTypeState.labels.add(option.label);
                    gameTypeState.values.add(option.definition.gameType.toString());
                }
            }
        }
        gameTypeState.adapter.clear();
        gameTypeState.adapter.addAll(gameTypeState.labels);
        gameTypeState.adapter.notifyDataSetChanged();
        // The saved variation is looked up among values, whose positions match the adapter; with
        // three defaults and one enabled custom type, a saved custom variation gives position 3.
        final int newSelection = gameTypeState.values.indexOf(gameTypeText);
        final int oldSelection = spinGameType.getSelectedItemPosition();
        // The spinner moves only for an index that was found, is in range and differs from the
        // current selection.
        if (newSelection >= 0 && newSelection < spinGameType.getAdapter().getCount() && newSelection != oldSelection) {
            spinGameType.setSelection(newSelection);
        }

        final ImageView equalsImage = (ImageView) this.findViewById(R.id.calridex_equals);
        equalsImage.setImageResource(screen.equalsImageRes);

        final ImageView howMuchImage = (ImageView) this.findViewById(R.id.calridex_howmuch);
        howMuchImage.setImageResource(screen.howMuchImageRes);

        this.findViewById(R.id.calridex_layout).setVisibility(View.VISIBLE);

        // A stored gameJson string marks a saved game, so the continue button and its label are
        // shown only then.
        final String preferenceValue = PreferenceManager.getDefaultSharedPreferences(CalriDexApplication.instance.getApplicationContext()).getString("gameJson", null);
        this.findViewById(R.id.continue_previous).setVisibility(preferenceValue != null ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.continue_previous_label).setVisibility(preferenceValue != null ? View.VISIBLE : View.GONE);

        {
            final GameType gameOption = CalriDexApplication.settings.getGameVariation();
            // The custom-options button is shown, and given a click listener, only when the
            // current variation is among its own custom game types.
            final boolean enabled = gameOption.getCustomGameTypes() != null && gameOption.getCustomGameTypes().contains(gameOption);
            this.findViewById(R.id.custom_game_options).setVisibility(enabled ? View.VISIBLE : View.GONE);
            if (enabled) {
                this.findViewById(R.id.custom_game_options).setOnClickListener(new GameDialogClickListener(this, 0));
            }
        }
        if (screen.showKitty) {
            // The kitty text is a string resource id looked up by the current variation.
            int kittyLabel = MainActivity.KITTY_LABELS.get(PreferenceSettings.getInstance().getGameVariation());
            TextView kittyText = (TextView) this.findViewById(R.id.random_kitty_id);
            kittyText.setText(kittyLabel);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.menu_activity);
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.app_bar);
        this.adjustToolbarHeight(toolbar);
        this.setSupportActionBar(toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);

        // The game panel is inflated into the menu layout's container, so its views are found
        // through this activity afterwards.
        this.getLayoutInflater().inflate(R.layout.calridex_activity, (ViewGroup)this.findViewById(R.id.container));

        // Start and continue share one listener class, told apart by codes 1 and 2.
        this.findViewById(R.id.start_calridex).setOnClickListener(new GameDialogClickListener(this, 1));
        this.findViewById(R.id.continue_previous).setOnClickListener(new GameDialogClickListener(this, 2));

        final TextView label = (TextView)this.findViewById(R.id.calridex_label);
        final ScreenState screen = this.screen;
        // With showBetaLabel set, the title is formatted into options_nobeta; otherwise it is
        // shown alone.
        label.setText(screen.showBetaLabel ? getString(R.string.options_nobeta, new Object[]{getString(R.string.calridex_label)}) : getString(R.string.calridex_label));

        if (screen.levelSpinner != null) {
            final SpinnerState levelState = screen.levelSpinner;
            final Spinner skill = (Spinner) this.findViewById(R.id.spinner_player_levels);
            skill.setOnItemSelectedListener(new PlayerLevelListener(this));
            final String[] skills = this.getResources().getStringArray(R.array.computer_skill_levels);
            // The level spinner's labels come from the computer_skill_levels array.
            skill.setAdapter(new OptionsAdapter(levelState, this, skills, this));
        }

        final OptionsState gameTypeState = screen.gameTypeSpinner;
        final Spinner gameType = (Spinner) this.findViewById(gameTypeState.spinnerId);
        gameType.setOnItemSelectedListener(new OptionsSelectionListener(gameTypeState, this));
        // The adapter starts empty and is stored on the state, because refreshOptionsUi clears it
        // and adds the default and custom labels.
        final OptionsAdapter adapter = new OptionsAdapter(gameTypeState, this, new ArrayList(), this);
        gameTypeState.adapter = adapter;
        gameType.setAdapter(adapter);

        {
            // Kitty views are shown or hidden once per screen; their text is set in
            // refreshOptionsUi.
            final boolean isVisible = screen.showKitty;
            this.findViewById(R.id.random_kitty_id).setVisibility(isVisible ? View.VISIBLE : View.GONE);
            this.findViewById(R.id.random_kitty_label).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {

        this.getMenuInflater().inflate(R.menu.settings_menu, menu);
        super.onCreateOptionsMenu(menu);

        {
            final MenuItem removeAds = menu.findItem(R.id.remove_ads);
            if (removeAds != null) {
                // Remove-ads shows only while ads are on and Play Services is available: not
                // removed and available gives noPlayServices false and a visible item, while
                // removed hides it whatever the services state.
                final boolean adsRemoved = hasAdsRemoved();
                final boolean noPlayServices = !adsRemoved && !this.isPlayServicesAvailable();
                removeAds.setVisible(!(noPlayServices || adsRemoved));
            }
        }
        {
            final MenuItem deleteData = menu.findItem(R.id.menu_delete_buyer_data);
            if (deleteData != null) {
                // Deleting buyer data is offered only while ads are shown and consent was
                // OBTAINED.
                final boolean needsPrompt = !hasAdsRemoved() && CalriDexApplication.settings.getAdConsentType() == AdConsentType.OBTAINED;
                deleteData.setVisible(needsPrompt);
            }
        }
        return true;
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets handleDeepLink read the link that just arrived instead of
        // the one that first launched the activity.
        this.setIntent(intent);
        this.handleDeepLink();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        // Item ids are checked in turn and the first match returns true; anything not handled goes
        // to the superclass.
        final int itemId = item.getItemId();

        if (itemId == R.id.show_statistics) {
            TypedWrapper.getInstance().logMenuEvent("menu_statistics");
            final Intent intent = new Intent(CalriDexApplication.instance, StatisticsActivity.class);
            this.startActivity(intent);
            return true;
        }

        if (itemId == R.id.menu_share_game_rules) {
            TypedWrapper.getInstance().logMenuEvent("menu_share_game_rules");
            final GameOptions options = CalriDexApplication.settings.getGame();
            final CalriDexCppAiWrapper ai = new CalriDexCppAiWrapper();
            // The wrapper is loaded with the current options before the encode query runs.
            ai.setOptions(options);
            // the options are encoded by the AI wrapper so that the link can be opened again
            final String code = ai.query("encsfu|" + options.toCodeString());
            // The fourth dot-separated part of the package name goes into the URL. For example,
            // com.briteren.android.calridex gives calridex.
            final String url = "https://www.cardgames.example/" + this.getApplicationContext().getPackageName().split("\\.")[3] + "/options?o=" + code;
            final String subject = this.getString(R.string.share_subject, new Object[] { this.getString(R.string.game_name) });
            final String message = this.getString(R.string.share_message, new Object[] { this.getString(R.string.game_name), url });
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.setType("text/plain");
            // When no app can take a plain-text send, a share_error dialog replaces the chooser.
            if (sendIntent.resolveActivity(this.getPackageManager()) != null) {
                this.startActivity(Intent.createChooser(sendIntent, this.getResources().getText(R.string.share_chooser_title)));
            }
            else {
                new IdAlertDialog(this, R.string.share_error, null).showDialog();
            }
            return true;
        }

        if (itemId == R.id.menu_play_deal_sequence) {
            TypedWrapper.getInstance().logMenuEvent("menu_play_deal_sequence");
            final DealLoadConsumer callback = new DealLoadConsumer(this);
            final ConsumerRef input = new ConsumerRef(this, callback);
            // The dialog is prefilled with a random id from Math.abs of a random long; the
            // positive button's LongInputClickListener gets the edit field, this id and a
            // ConsumerRef wrapping DealLoadConsumer.
            final long sequenceId = Math.abs(Random.Default.nextLong());
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.deal_sequence_title);
            final LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final View layout = inflater.inflate(R.layout.long_value_view, null);
            final EditText valueEdit = (EditText)layout.findViewById(R.id.long_value);
            builder.setView(layout);
            // Non-cancelable, so the dialog closes only through its one button.
            builder.setCancelable(false);
            valueEdit.setText(Long.toString(sequenceId));
            builder.setPositiveButton(R.string.play_deal_sequence, new LongInputClickListener(input, valueEdit, sequenceId));
            builder.create().show();
            return true;
        }

        if (itemId == R.id.remove_ads) {
            CalriDexApplication.instance.billing.launchRemoveAdsPurchase(this);
            return true;
        }

        if (itemId == R.id.menu_delete_buyer_data) {
            // Consent is requested again, with an AdFreeCheckRunnable of code 0 handed over as the
            // follow-up.
            CalriDexApplication.instance.consentController.requestConsent(this, new AdFreeCheckRunnable(this, 0));
            return true;
        }

        final Class classType = this.screen.menuActivityClass;
        // Remaining shared items go to this handler built with the screen's menu activity class; a
        // true result ends handling here.
        final W1_2 listener = new W1_2(this, 9, classType);
        if (listener.l(this, item)) {
            return true;
        }

        // Reset asks for confirmation; DialogActionListener with code 1 sits on the delete_data
        // button and the other button only dismisses.
        if (itemId == R.id.menu_reset) {
            TypedWrapper.getInstance().logMenuEvent("menu_reset");
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.guest_app_name);
            builder.setMessage(R.string.reset_pref_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.delete_data, new DialogActionListener(this, 1));
            builder.setNegativeButton(R.string.as_guest_begin_sign, new DialogDismissListener(1));
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Settings may change while paused, so the whole options UI is reloaded and the title's
        // long-click listener is attached again.
        super.onResume();
        this.refreshOptionsUi();
        ((TextView) this.findViewById(R.id.calridex_label)).setOnLongClickListener(new LongClickListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without Play Services the state is NOT_AVAILABLE; with it, a signed-in user goes to
        // LOGGED_IN and others to CONNECTING, which hides the sign-in button and card list and
        // posts the delayed task.
        if (this.isPlayServicesAvailable()) {
            this.updateSignInState(this.isSignedIn() ? SignInState.PLAY_SERVICES_LOGGED_IN : SignInState.PLAY_SERVICES_CONNECTING);
        }
        else {
            this.updateSignInState(SignInState.PLAY_SERVICES_NOT_AVAILABLE);
        }
    }

    @Override
    public final void setAdsRemoved(final boolean adsRemoved) {
        // After an ad-status change the screen and menu are refreshed so the ad-related items
        // follow it.
        super.setAdsRemoved(adsRemoved);
        this.refreshOptionsUi();
    }

    @Override
    public final void onSignInStateChanged() {
        // A sign-in change runs link handling again; a consumed link is not acted on twice because
        // its data was cleared.
        this.handleDeepLink();
    }

    @Override
    public final void refreshOptionsMenu() {
        // After the base refresh the sign-in state is reported as in or out, which restores hidden
        // content, and then the options are reloaded.
        super.refreshOptionsMenu();
        if (this.isSignedIn()) {
            this.updateSignInState(SignInState.PLAY_SERVICES_LOGGED_IN);
        }
        else {
            this.updateSignInState(SignInState.PLAY_SERVICES_LOGGED_OUT);
        }
        this.refreshOptionsUi();
    }

    /**
     * A /deal/sequence link starts a fresh game with the id from parameter s; an /options link
     * decodes parameter o into saved options and starts a fresh game. Success returns early; a
     * failed parse shows link_error and, like a link-free intent, falls through to the sign-in
     * tip.
     */
    public final void handleDeepLink() {
        final Intent intent = this.getIntent();
        if (intent != null && intent.getData() != null) {
            final Uri uri = intent.getData();
            // Handled once: a recreate or a later consent callback finds no link.
            intent.setData(null);
            final String info = uri.toString();
            if (info.contains("/deal/sequence")) {
                try {
                    final String sequenceId = uri.getQueryParameter("s");
                    // A missing or non-numeric s makes parseLong throw, which the catch below
                    // turns into the link_error dialog.
                    final long nSequenceId = Long.parseLong(sequenceId);
                    TypedWrapper.getInstance().logEvent("load_deal_sequence");
                    this.startGame(true, nSequenceId);
                    return;
                }
                catch (Exception e) {
                    new IdAlertDialog(this, R.string.link_error, null).showDialog();
                }
            }
            else if (info.contains("/options")) {
                try {
                    final String options = uri.getQueryParameter("o");
                    final GameOptions gameOptions = CalriDexApplication.settings.getGame();
                    final CalriDexCppAiWrapper ai = new CalriDexCppAiWrapper();
                    ai.setOptions(gameOptions);
                    // The share encoding is reversed here, with the decsfu prefix where sharing
                    // used encsfu.
                    final String decoded = ai.query("decsfu|" + options);
                    // A failure in decoding or building GameOptions lands in the catch before
                    // setGame, leaving the saved options unchanged.
                    final GameOptions newOptions = new GameOptions(decoded);
                    CalriDexApplication.settings.setGame(newOptions);
                    TypedWrapper.getInstance().logEvent("load_saved_game_options_from_url");
                    this.startGame(true, null);
                    return;
                }
                catch (Exception e2) {
                    new IdAlertDialog(this, R.string.link_error, null).showDialog();
                }
            }
        }
        // Reached when there is no link or its parse failed.
        TipPromptActivity.showIfNeeded(this, this.getString(R.string.snackbar_sign_in_not_necessary), R.string.tip_sign_in_title, R.string.tip_sign_in_message);
    }

}
