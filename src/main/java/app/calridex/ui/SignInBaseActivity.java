/*
 * Base activity for the game screens. Before inflating anything it applies the saved color theme.
 * It runs Google Play Games sign-in: a silent attempt on every resume, an interactive attempt
 * through an activity result, and sign-out from the menu. onSignedIn and onSignedOut set or clear
 * the achievements and leaderboards clients, and isSignedIn needs both of them plus a stored
 * account, so each change ends in invalidateOptionsMenu and the menu items are recomputed.
 * onResume also logs many preferences, reapplies immersive mode, orientation and a custom
 * background, and calls applySettingChanges, which recreates the activity when appearance settings
 * differ from those captured in onCreate.
 */
package app.calridex.ui;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.calridex.compat.TypedWrapper;
import calridex.game.Answer;
import calridex.game.GameOptions;
import calridex.game.ScoreAdjustment;
import calridex.game.YesNoChoice;
import logging.AppLogger;
import app.cards.PreferenceSettings;
import core.FinishRule;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.games.Games;
import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * Base activity that handles some sign-in flow.
 */
public abstract class SignInBaseActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult in startSignInIntent and matched in
     * onActivityResult; results with any other code get no handling from this class.
     */
    public static final int RC_SIGN_IN = 9001;

    /**
     * Set in onSignedIn and nulled in onSignedOut; isSignedIn reports false while this is null,
     * and the achievements menu action issues its request through it.
     */
    public m2.a_2 achievementsClient;
    /**
     * Paired with achievementsClient: both are assigned and cleared together, and the leaderboards
     * menu action issues its request through this one.
     */
    public m2.a_2 leaderboardsClient;
    /**
     * Built once in onCreate from the adjusted default options; the silent sign-in in onResume
     * reads its context, options and API client, and the sign-out menu action calls signOut on it.
     */
    public GoogleSignInClient signInClient;

    /**
     * Starts true, so the achievements and leaderboards items stay visible while signed out
     * whenever Play services is available; choosing them then opens showSignInDialog instead of
     * the request.
     */
    public boolean playGamesUnlocked = true;
    /**
     * Set only in onDestroy, after the superclass call; isFinishingOrDestroyed combines it with
     * isFinishing.
     */
    public boolean destroyed = false;
    /**
     * Created in onCreate; scheduleDelayedAction and cancelScheduledAction work on its timestamp
     * counter and its pending and completed id sets.
     */
    public ProgressTracker turnTracker;
    /**
     * Stored so that the visibility updates in onCreateOptionsMenu look up items in the menu just
     * built.
     */
    public Menu optionsMenu;
    /**
     * Its callback field holds a MediaPlayer from onStart until onStop and is null in between.
     */
    public DialogHelper soundPlayer;
    /**
     * applySettingChanges only rebuilds the ad helper while this is true.
     */
    public boolean adsShowing = false;
    public AdHelper adHelper;
    /**
     * Ad choice last acted on by applySettingChanges; starting at null makes the first qualifying
     * call count as a change.
     */
    public AdChoice lastAdChoice = null;
    /**
     * These four snapshots are captured in onCreate before the theme is set; applySettingChanges
     * recreates the activity when any current setting no longer matches its snapshot.
     */
    public ColorThemeType colorTheme = null;
    public CustomBackgroundType backgroundType = null;
    public CardBackColor deckBack = null;
    public CardDeckStyle deckFront = null;

    /**
     * The result is true only when both Games clients exist and the shared Storage holds a value.
     * The value is read while holding the Storage instance's monitor. If either client is null,
     * Storage is not consulted at all, so after onSignedOut this reports false even if an account
     * is still stored.
     */
    public final boolean isSignedIn() {
        boolean isSignedIn = false;
        if ((achievementsClient != null) && (leaderboardsClient != null)) {
            Storage storage = Storage.getInstance(SignInBaseActivity.this);
            GoogleSignInAccount account;
            synchronized (storage) {
                account = (GoogleSignInAccount) storage.s;
            }
            isSignedIn = account != null;
        }
        return isSignedIn;
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    public void onSignInStateChanged() {
    }

    /**
     * Called when we are connected to the Google Play services.
     */
    public final void onSignedIn(GoogleSignInAccount account) {
        // Both clients are built from the account argument, but the third client below is built
        // from the account read back from Storage at this moment, not from the argument.
        AppLogger.log("onPlayServicesConnected");

        Q1.A_2.j(account, "GoogleSignInAccount must not be null");
        achievementsClient = new m2.a_2(this, Games.GamesOptions.a(account));
        leaderboardsClient = new m2.a_2(this, Games.GamesOptions.a(account));

        Storage storage = Storage.getInstance(this);
        GoogleSignInAccount signedInAccount;
        synchronized (storage) {
            signedInAccount = (GoogleSignInAccount) storage.s;
        }
        Q1.A_2.j(signedInAccount, "GoogleSignInAccount must not be null");
        GoogleApi client = new m2.a_2(this, Games.GamesOptions.a(signedInAccount));
        // android.R.id.content is the activity's root content container; it is handed over with
        // the request built next.
        View view = findViewById(android.R.id.content);
        O1.l_2 builder = O1.l_2.b();
        builder.e = new TypedWrapper(view, 29);
        builder.d = 6617;
        client.c(1, builder.a());

        // Invalidating the menu makes onCreateOptionsMenu run again, which recomputes every Play
        // Games item from isSignedIn.
        refreshOptionsMenu();
    }

    /**
     * Overridable; an override that skips invalidateOptionsMenu leaves the menu items out of step
     * with sign-in changes.
     */
    public void refreshOptionsMenu() {
        AppLogger.log("onPlayServicesConnectionStateChange");
        invalidateOptionsMenu();
    }

    /**
     * Called when we are disconnected from the Google Play services.
     */
    public final void onSignedOut() {
        AppLogger.log("onPlayServicesDisconnected");
        // Clearing both clients is what makes isSignedIn return false from here on, whatever
        // Storage still holds.
        achievementsClient = null;
        leaderboardsClient = null;
        refreshOptionsMenu();
    }

    /**
     * Passing true stores REMOVE_ADS. Passing false rewrites the choice only when it is currently
     * REMOVE_ADS, setting INTERSTITIAL_WITH_AUDIO, so any other stored ad type survives a false
     * call. apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    public void setAdsRemoved(boolean adsRemoved) {

        if (adsRemoved) {
            CalriDexApplication.settings.prefs.edit()
                    .putString("adChoice", AdChoice.REMOVE_ADS.toString()).apply();
        } else if (CalriDexApplication.settings.getAdChoice() == AdChoice.REMOVE_ADS) {
            CalriDexApplication.settings.prefs.edit()
                    .putString("adChoice", AdChoice.INTERSTITIAL_WITH_AUDIO.toString()).apply();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.log("onActivityResult requestCode " + requestCode + " responseCode " + resultCode);
        if (requestCode == RC_SIGN_IN) {

            Status canceledStatus = Status.w;
            GoogleSignInResult signInResult;
            if (data == null) {
                signInResult = new GoogleSignInResult(null, canceledStatus);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (account == null) {
                    signInResult = new GoogleSignInResult(null, status != null ? status : canceledStatus);
                } else {
                    signInResult = new GoogleSignInResult(account, Status.u);
                }
            }

            Status resultStatus = signInResult.q;
            // A status code of zero or below counts as success and passes the account to
            // onSignedIn. Any positive code signs out and shows an error dialog; for example code
            // 0 signs in and code 5 signs out.
            if (resultStatus.q <= 0) {
                onSignedIn(signInResult.r);
            } else {
                onSignedOut();

                // A null or empty status message falls back to the generic resource string, so the
                // log line always carries some text.
                String message = resultStatus.r;
                if (message == null || message.isEmpty()) {
                    message = this.getString(R.string.sign_in_other_error);
                }

                AppLogger.log("onActivityResult error: " + message);
                // The dialog has a single OK button with a null listener, so pressing it only
                // dismisses the dialog.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                String text = getString(R.string.sign_in_other_error);
                builder.setMessage(text);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.create().show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The four appearance settings are read before super.onCreate so the theme can be chosen
        // first, and so applySettingChanges has values to compare against later.
        colorTheme = CalriDexApplication.settings.getColorThemeType();
        backgroundType = CalriDexApplication.settings.getCustomBackgroundType();
        deckBack = CalriDexApplication.settings.getDeckBackType();
        deckFront = CalriDexApplication.settings.getDeckFrontType();
        // Each listed enum value maps to its own style; any value without a case, GREEN included,
        // falls to Theme_Game_Green.
        switch (colorTheme) {
            case BLACK_THEME:
                setTheme(R.style.Theme_Game_Black);
                break;
            case DARK_BROWN_THEME:
                setTheme(R.style.Theme_Game_DarkBrown);
                break;
            case TEAL_THEME:
                setTheme(R.style.Theme_Game_Teal);
                break;
            case INDIGO_THEME:
                setTheme(R.style.Theme_Game_Indigo);
                break;
            case BROWN_GREEN_THEME:
                setTheme(R.style.Theme_Game_BrownGreen);
                break;
            case BROWN_THEME:
                setTheme(R.style.Theme_Game_Brown);
                break;
            case BROWN_RED_THEME:
                setTheme(R.style.Theme_Game_BrownRed);
                break;
            case PURPLE_RED_THEME:
                setTheme(R.style.Theme_Game_PurpleRed);
                break;
            case PURPLE_THEME:
                setTheme(R.style.Theme_Game_Purple);
                break;
            case BLUE_PURPLE_THEME:
                setTheme(R.style.Theme_Game_BluePurple);
                break;
            case PURPLE_BLUE_THEME:
                setTheme(R.style.Theme_Game_PurpleBlue);
                break;
            case BLUE_THEME:
                setTheme(R.style.Theme_Game_Blue);
                break;
            case BLUE_GREEN_THEME:
                setTheme(R.style.Theme_Game_BlueGreen);
                break;
            default:
                setTheme(R.style.Theme_Game_Green);
                break;
        }
        // Runs only after setTheme, so the window and every view inflated from here on use the
        // chosen theme.
        super.onCreate(savedInstanceState);
        AppLogger.log("onCreate");
        soundPlayer = new DialogHelper(this);
        // Hardware volume keys then adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Build the sign-in options from the default games options
        GoogleSignInOptions gpgsi = GoogleSignInOptions.B;
        // The scope list is copied into a new HashSet, so the two scope rules below change only
        // this copy and never the shared default options.
        Q1.A_2.i(gpgsi);
        HashSet<Scope> scopes = new HashSet<>(gpgsi.r);
        boolean tokenRequested = gpgsi.t;
        String serverClientId = gpgsi.w;
        Account account = gpgsi.s;
        String hostedDomain = gpgsi.x;
        HashMap extensions = GoogleSignInOptions.b0(gpgsi.y);
        String logSessionId = gpgsi.z;
        if (scopes.contains(GoogleSignInOptions.E)) {
            Scope scope = GoogleSignInOptions.D;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        // For example, with a token requested and no preset account, the extra scope is added even
        // when the set is empty.
        if (tokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.C);
        }
        // Only the scope list differs from the default options; the account, token flags, server
        // client id, hosted domain, extensions and session id are passed through unchanged.
        signInClient = W1.a_2.s(this,
                new GoogleSignInOptions(3, new ArrayList<>(scopes), account, tokenRequested, gpgsi.u, gpgsi.v,
                        serverClientId, hostedDomain, extensions, logSessionId));

        // Must exist before any call to scheduleDelayedAction or cancelScheduledAction, which use
        // it without a null check.
        turnTracker = new ProgressTracker(this);

        // The adsRemoved value is observed with this activity as the lifecycle owner, and
        // AdFreeObserver receives the activity so it can act on it.
        CalriDexApplication.instance.billing.adsRemoved
                .observe(this, new AdFreeObserver(this));
        // Registering the billing data source as a lifecycle observer lets it receive this
        // activity's lifecycle events.
        getLifecycle().addObserver(CalriDexApplication.instance.billing.billingDataSource);

        // AdFreeCheckRunnable is posted to the main looper to run 300 ms after onCreate instead of
        // inline.
        new Handler(Looper.getMainLooper()).postDelayed(
                new AdFreeCheckRunnable(this, 1), 300L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The width in dp decides how many icon items are forced into the action bar: two below
        // 360 dp, then one more per 80 dp band, up to six from 600 dp. For example, 1080 px at
        // density 3.0 gives 360 dp, which is not below 360 but is below 440, so three icons.
        this.optionsMenu = menu;

        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float scaleFactor = getResources().getDisplayMetrics().density / (160 / 160);
        float widthDp = outMetrics.widthPixels / scaleFactor;
        int maxIcons;
        if (widthDp < 360) {
            maxIcons = 2;
        } else if (widthDp < 440) {
            maxIcons = 3;
        } else if (widthDp < 520) {
            maxIcons = 4;
        } else if (widthDp < 600) {
            maxIcons = 5;
        } else {
            maxIcons = 6;
        }

        // Force showing action bar icons, as many as fit the screen width.
        int i, n;
        // Only items that have an icon count toward the limit; items without an icon are skipped
        // and keep their own showAsAction setting.
        for (i = 0, n = 0; i < menu.size() && n < maxIcons; i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getIcon() != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                n++;
            }
        }
        boolean connected = isSignedIn();
        if (this.optionsMenu != null) {

            // Every Play Games item needs Play services to be available. Sign-in shows while
            // signed out and sign-out while signed in. Achievements and leaderboards show when
            // signed in or when playGamesUnlocked is set. The findItem null checks let menus that
            // lack some of these items use this method.
            boolean gpgs = isPlayServicesAvailable();

            if (this.optionsMenu.findItem(R.id.menu_play_sign_in) != null) {
                boolean sign_in = gpgs && !connected;
                this.optionsMenu.findItem(R.id.menu_play_sign_in).setVisible(sign_in);
            }

            if (this.optionsMenu.findItem(R.id.menu_sign_out) != null) {
                boolean sign_out = gpgs && connected;
                this.optionsMenu.findItem(R.id.menu_sign_out).setVisible(sign_out);
            }

            if (this.optionsMenu.findItem(R.id.menu_achievements) != null) {
                boolean achievements = gpgs && (connected || playGamesUnlocked);
                this.optionsMenu.findItem(R.id.menu_achievements).setVisible(achievements);
            }

            if (this.optionsMenu.findItem(R.id.menu_leaderboards) != null) {
                boolean leaderboards = gpgs && (connected || playGamesUnlocked);
                this.optionsMenu.findItem(R.id.menu_leaderboards).setVisible(leaderboards);
            }
        }
        // Returning true makes the menu display.
        return true;
    }

    // Event Handler Methods

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Set after the superclass call; isFinishingOrDestroyed reads it.
        destroyed = true;
    }

    // Handle the menu selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each Play Games item first logs a menu event and then acts, returning true even when
        // nothing further happens; other ids go to the superclass.
        if (item.getItemId() == R.id.menu_play_sign_in) {

            TypedWrapper.getInstance().logMenuEvent("menu_play_services_sign_in");
            startSignInIntent();
            return true;
        } else if (item.getItemId() == R.id.menu_sign_out) {

            TypedWrapper.getInstance().logMenuEvent("menu_play_services_sign_out");
            AppLogger.log("playServicesSignOut");
            // When isSignedIn is false the sign-out is skipped, but the selection still counts as
            // handled.
            if (isSignedIn()) {
                t2.p_2 task = signInClient.signOut();
                // The SignInCallbacks instance made with argument 2 is wrapped as an
                // OnCompleteListener running on the main-thread executor and attached to the
                // sign-out task.
                SignInCallbacks callback = new SignInCallbacks(this, 2);
                t2.m_2 listener = new t2.m_2((Executor) TaskExecutors.MAIN_THREAD, (OnCompleteListener) callback);
                task.b.f(listener);
                t2.o_2.i(this).j(listener);
                task.m();
            }
            return true;
        } else if (item.getItemId() == R.id.menu_achievements) {

            TypedWrapper.getInstance().logMenuEvent("menu_play_services_achievements");

            // When not signed in, the user is offered sign-in through showSignInDialog instead of
            // the request.
            if (isSignedIn()) {
                GoogleApi client = achievementsClient;
                O1.l_2 builder = O1.l_2.b();
                builder.e = m2.b_2.s;
                builder.d = 6601;
                t2.p_2 task = client.c(0, builder.a());
                // Success and failure use separate SignInCallbacks instances, with arguments 0 and
                // 1 here and 3 and 4 for leaderboards, and both run on the main-thread executor.
                SignInCallbacks successCallback = new SignInCallbacks(this, 0);
                O1.o_2 executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, successCallback);
                task.addOnFailureListener(executor, new SignInCallbacks(this, 1));
            } else {
                showSignInDialog();
            }
            return true;
        } else if (item.getItemId() == R.id.menu_leaderboards) {

            TypedWrapper.getInstance().logMenuEvent("menu_play_services_leaderboards");
            if (isSignedIn()) {
                GoogleApi client = leaderboardsClient;
                O1.l_2 builder = O1.l_2.b();
                builder.e = m2.b_2.r;
                builder.d = 6630;
                t2.p_2 task = client.c(0, builder.a());
                SignInCallbacks successCallback = new SignInCallbacks(this, 3);
                O1.o_2 executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, successCallback);
                task.addOnFailureListener(executor, new SignInCallbacks(this, 4));
            } else {
                showSignInDialog();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        AppLogger.log("onPause");
    }

    @Override
    public void onResume() {
        // Every preference below is reported to AppLogger under its key. Where a preference may be
        // missing, the same default used by the game settings is applied.
        super.onResume();

        AppLogger.log("onResume");

        PreferenceSettings instance = CalriDexApplication.settings;

        AppLogger.setValue(instance.getGameOverChoice(), "gameOverChoice");

        String defaultSetsToGameOver = Integer.toString(instance.game.handLimit);
        // The value is stored as a string, and parseInt throws NumberFormatException if it is not
        // numeric. For example, with no stored value and a handLimit of 10, the string 10 is
        // parsed back to 10.
        int parsedSetsToGameOver = Integer.parseInt(instance.prefs.getString("handsToGameOver",
                defaultSetsToGameOver));
        AppLogger.setValue(Integer.toString(parsedSetsToGameOver), "handsToGameOver");

        String defaultTargetScore = Integer.toString(instance.game.upperPointLimit);
        int parsedTargetscore = Integer.parseInt(instance.prefs.getString("pointsToGameOver",
                defaultTargetScore));
        AppLogger.setValue(Integer.toString(parsedTargetscore), "pointsToGameOver");

        String playerComputerLevels = instance.prefs.getString("playerComputerLevels", "3,3,3,3");
        AppLogger.setValue(playerComputerLevels, "playerComputerLevels");

        AppLogger.setValue(instance.getAdChoice(), "adChoice");
        AppLogger.setValue(instance.getViewHandsType(), "viewHandsType");
        AppLogger.setValue(instance.getAdConsentType(), "adConsentType");
        SharedPreferences prefs = instance.prefs;
        boolean hasGameSpeed = prefs.contains("gameSpeedValue");
        // A stored speed s is logged as (s - 1) / 99, so 1 becomes 0.0, 50 becomes about 0.495 and
        // 100 becomes 1.0; without the key, 0.49 is logged.
        AppLogger.setValue(hasGameSpeed ? (double) (prefs.getInt("gameSpeedValue", -1) - 1) / 99 : 0.49,
                "gameSpeedValue");
        AppLogger.setValue(instance.getBiddingHintsType(), "biddingHintsType");
        AppLogger.setFlag("clickToDismissTrick", instance.prefs.getBoolean("clickToDismissTrick", false));
        AppLogger.setFlag("computerAlwaysAcceptsClaims", instance.prefs.getBoolean("computerAlwaysAcceptsClaims", false));
        AppLogger.setFlag("computerCanClaim", instance.prefs.getBoolean("computerCanClaim", true));
        AppLogger.setFlag("computerClaimsOnFirstTrick", instance.prefs.getBoolean("computerClaimsOnFirstTrick", false));
        AppLogger.setValue(instance.getHandDisplay(), "handDisplay");
        AppLogger.setFlag("immersiveMode", instance.prefs.getBoolean("immersiveMode", true));

        // The default follows the game's finish rule, so an unset preference logs true only when
        // finishRule is FINISH_EARLY_WHEN_DECIDED.
        boolean finishEarlyDefault = (instance.game.finishRule == FinishRule.FINISH_EARLY_WHEN_DECIDED);
        AppLogger.setFlag("finishEarlyWhenDetermined", instance.prefs.getBoolean("finishEarlyWhenDetermined", finishEarlyDefault));

        AppLogger.setValue(instance.getPlayHintsType(), "playHintsType");
        AppLogger.setValue(instance.getScreenOrientation(), "screenOrientation");
        AppLogger.setValue(instance.getSelectCardMethod(), "selectCardMethod");
        AppLogger.setValue(instance.getColorThemeType(), "colorThemeType");
        AppLogger.setValue(instance.getCustomBackgroundType(), "customBackgroundType");
        AppLogger.setValue(instance.getDeckBackType(), "deckBackType");
        AppLogger.setValue(instance.getDeckFrontType(), "deckFrontType");
        AppLogger.setValue(instance.getPlayReviewMovementType(), "playReviewMovementType");
        AppLogger.setFlag("playReviewShowAllHands", instance.prefs.getBoolean("playReviewShowAllHands", true));
        AppLogger.setFlag("showHintMenuItem", instance.prefs.getBoolean("showHintMenuItem", true));
        AppLogger.setFlag("showHandOver", instance.prefs.getBoolean("showHandOver", true));
        AppLogger.setFlag("showUndoMenuItem", instance.prefs.getBoolean("showUndoMenuItem", true));
        AppLogger.setValue(instance.getHighlightPlayableCards(), "highlightPlayableCards");
        AppLogger.setValue(instance.getRankSortType(), "rankSortType");
        AppLogger.setValue(instance.getSuitSortType(), "suitSortType");
        AppLogger.setValue(instance.getTrumpLocationType(), "trumpLocationType");
        AppLogger.setFlag("handSortingAlternateRedAndBlackSuits", instance.prefs.getBoolean("handSortingAlternateRedAndBlackSuits", false));
        AppLogger.setFlag("soundEffects", instance.prefs.getBoolean("soundEffects", true));
        AppLogger.setValue(instance.getAutoPlayChoice(), "autoPlayChoice");
        AppLogger.setValue(instance.getPlayAsDirectionType(), "playAsDirectionType");
        AppLogger.setValue(instance.getPlayCardIndicatorType(), "playCardIndicatorType");
        AppLogger.setValue(instance.getAutomaticClaimType(), "automaticClaimType");
        AppLogger.setValue(instance.getSetLimitToGameOverType(), "setLimitToGameOverType");
        AppLogger.setValue(instance.getKittySizeChoice(), "kittySizeChoice");
        AppLogger.setValue(instance.getScoringChoice(), "scoringChoice");
        AppLogger.setValue(instance.getOvertricksChoice(), "overtricksChoice");

        // The defaults for the two-of-spades, dealer-steal and positive-only flags come from
        // DEFAULT_SETTINGS, so an unset preference logs what the game itself would use.
        GameOptions defaultOptions = PreferenceSettings.DEFAULT_SETTINGS;
        boolean alwaysUseTwoOfSpadesAsHighTrump = (defaultOptions.answer == Answer.YES);
        AppLogger.setFlag("twoOfSpadesBecomesHighTrump", instance.prefs.getBoolean("twoOfSpadesBecomesHighTrump", alwaysUseTwoOfSpadesAsHighTrump));
        AppLogger.setValue(instance.getBiddingChoice(), "biddingChoice");
        AppLogger.setValue(instance.getGameVariation(), "gameVariation");
        AppLogger.setValue(instance.getMinBidChoice(), "minBidChoice");
        AppLogger.setValue(instance.getNotrumpContractScoringChoice(), "notrumpContractScoringChoice");
        AppLogger.setValue(instance.getBostonContractScoringChoice(), "bostonContractScoringChoice");
        AppLogger.setValue(instance.getNotrumpJokerPlayChoice(), "notrumpJokerPlayChoice");
        AppLogger.setValue(instance.getSportKittyChoice(), "sportKittyChoice");
        AppLogger.setValue(instance.getDefenderScoringType(), "defenderScoringType");
        AppLogger.setValue(instance.getBiddingStyleType(), "biddingStyleType");
        AppLogger.setValue(instance.getKittyTrickReceiverType(), "kittyTrickReceiverType");

        boolean dealerCanStealDefault = (defaultOptions.optionalFlag == YesNoChoice.YES);
        AppLogger.setFlag("dealerCanSteal", instance.prefs.getBoolean("dealerCanSteal", dealerCanStealDefault));
        boolean positiveOnlyScoringDefault = (defaultOptions.scoreAdjustment == ScoreAdjustment.DEFENDERS_PLUS_POINTS);
        AppLogger.setFlag("positiveOnlyScoring", instance.prefs.getBoolean("positiveOnlyScoring", positiveOnlyScoringDefault));

        // Sign in silently, reusing the saved account when it is still valid
        GoogleSignInClient client = signInClient;
        // The client's API client, context and options feed every branch of the silent sign-in
        // below.
        O1.t_2 clientApiClient = client.x;
        Context clientContext = client.q;
        GoogleSignInOptions gamesOptions = (GoogleSignInOptions) client.t;
        // When f() returns 3 and no cached account qualifies, a result with no account and a
        // status of code 4 is produced at once, instead of sending a silent sign-in request.
        boolean clientIsGamesClient = (client.f() == 3);

        L1.j_2.a.d("silentSignIn()", new Object[0]);
        L1.j_2.a.d("getEligibleSavedSignInResult()", new Object[0]);
        Q1.A_2.i(gamesOptions);

        Storage optionsStorage = Storage.getInstance(clientContext);
        GoogleSignInOptions signedInOptions;
        synchronized (optionsStorage) {
            signedInOptions = (GoogleSignInOptions) optionsStorage.t;
        }

        GoogleSignInAccount cachedAccount;
        if (signedInOptions != null) {
            Account signedInAccount = signedInOptions.s;
            Account requestedAccount = gamesOptions.s;
            // Reuse requires stored options whose account equals the requested one, with two nulls
            // counting as equal, and whose scope set contains every requested scope. For example,
            // stored scopes {A, B} cover a request for {A}, but not a request for {A, C}.
            if ((signedInAccount == null ? requestedAccount == null : signedInAccount.equals(requestedAccount))
                    && !gamesOptions.u
                    && ((!gamesOptions.t || signedInOptions.t && Q1.A_2.m(gamesOptions.w, signedInOptions.w))
                    && new HashSet<>(new ArrayList<>(signedInOptions.r))
                            .containsAll(new HashSet<>(new ArrayList<>(gamesOptions.r))))) {
                Storage accountStorage = Storage.getInstance(clientContext);
                GoogleSignInAccount current;
                synchronized (accountStorage) {
                    current = (GoogleSignInAccount) accountStorage.s;
                }

                // Only reuse an account that stays valid for at least five more minutes
                long expirationSecs = 300;
                // Both sides are in epoch seconds. For example, if the stored value is 10,000,
                // then at 9,600 seconds the check 9,600 < 9,700 passes and the account is reused,
                // while at 9,750 it fails.
                if (current != null && System.currentTimeMillis() / 1000L < current.x + -expirationSecs) {
                    cachedAccount = current;
                } else {
                    cachedAccount = null;
                }
            } else {
                cachedAccount = null;
            }
        } else {
            cachedAccount = null;
        }
        OptionalPendingResultImpl pendingResult;
        // All three branches end in an OptionalPendingResultImpl. The first two complete it at
        // once with a ready result; the third wraps the request just queued on the API client.
        if (cachedAccount != null) {
            L1.j_2.a.d("Eligible saved sign in result found", new Object[0]);
            GoogleSignInResult result = new GoogleSignInResult(cachedAccount, Status.u);

            BasePendingResult busyWrapper = new N1.o_2(clientApiClient, 0);
            busyWrapper.O(result);
            pendingResult = new OptionalPendingResultImpl(busyWrapper);
        }
        else if (clientIsGamesClient) {
            GoogleSignInResult result = new GoogleSignInResult(null, new Status(4, null, null, null));
            BasePendingResult busyWrapper = new N1.o_2(clientApiClient, 0);
            busyWrapper.O(result);
            pendingResult = new OptionalPendingResultImpl(busyWrapper);
        }
        else {
            L1.j_2.a.d("trySilentSignIn()", new Object[0]);

            L1.g trySilentSignInRequest = new L1.g(clientApiClient, clientContext, gamesOptions);
            clientApiClient.b.b(0, trySilentSignInRequest);
            pendingResult = new OptionalPendingResultImpl(trySilentSignInRequest);
        }
        PendingResultUtil.ResultConverter resultHandler = GoogleSignInClient.A;

        // A TaskCompletionSource bridges the pending result to a Task, whose completion listener,
        // SignInCallbacks with argument 5, runs on the main-thread executor.
        TaskCompletionSource taskSource = new TaskCompletionSource();
        Q1.r_2 callbackRunnable = new Q1.r_2(pendingResult, taskSource, resultHandler);
        pendingResult.a.K(callbackRunnable);
        t2.p_2 signInTask = taskSource.a;
        SignInCallbacks signInCallback = new SignInCallbacks(this, 5);
        t2.m_2 listener = new t2.m_2((Executor) TaskExecutors.MAIN_THREAD, (OnCompleteListener) signInCallback);
        signInTask.b.f(listener);
        t2.o_2.i(this).j(listener);
        signInTask.m();

        // Immersive mode is reapplied on every resume, as well as whenever the window gains focus.
        applyImmersiveMode();

        SettingsStore settings = CalriDexApplication.settings;
        // The requested orientation is looked up in a table keyed by the screen-orientation
        // setting.
        setRequestedOrientation((Integer) SettingsStore.requestedOrientations.get(settings.getScreenOrientation()));
        // recreate() inside applySettingChanges does not return early, so the background handling
        // below still runs on this instance.
        applySettingChanges();
        if (CalriDexApplication.settings.getCustomBackgroundType() == CustomBackgroundType.USE_CUSTOM_IMAGE) {
            BitmapDrawable drawable = null;
            String fileName = "color_list_custom";

            // The custom image lives in the app's private files directory. It is opened twice,
            // once for measuring and once for decoding, because a FileInputStream cannot be
            // rewound.
            File file = new File(getFilesDir().getAbsolutePath(), fileName);
            try {
                FileInputStream is = new FileInputStream(file);
                int targetHeight = W1.a_2.d(this, is);
                is.close();

                int densityDpi = getResources().getDisplayMetrics().densityDpi;
                double max;
                // For example, 480 dpi gives 3.0, which is capped at 2.0; 320 dpi gives exactly
                // 2.0; 240 dpi gives 1.5; anything below 240 dpi uses 1.0.
                if (densityDpi >= DisplayMetrics.DENSITY_HIGH) {
                    max = densityDpi / (double) DisplayMetrics.DENSITY_DEFAULT;

                    if (max > 2.0) {
                        max = 2.0;
                    }
                } else {
                    max = 1.0;
                }
                // The product is truncated toward zero and used directly as inSampleSize.
                int sampleSize = (int) (targetHeight * max);

                FileInputStream bitmapStream = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
                bitmapStream.close();
                drawable = new BitmapDrawable(getResources(), bitmap);
            } catch (IOException ignored) {
            }
            // Layouts without a background_image view skip the update.
            ImageView backgroundView = (ImageView) findViewById(R.id.background_image);
            if (backgroundView != null) {
                backgroundView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AppLogger.log("onStart");
        DialogHelper helper = soundPlayer;
        // A new MediaPlayer is created on every start and released in onStop, and the sonification
        // content type marks its audio as sound effects.
        MediaPlayer player = new MediaPlayer();
        helper.callback = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
    }

    @Override
    public final void onStop() {
        super.onStop();

        AppLogger.log("onStop");
        DialogHelper helper = soundPlayer;
        ((MediaPlayer) helper.callback).reset();
        ((MediaPlayer) helper.callback).release();
        helper.callback = null;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only gaining focus reapplies the flags; losing focus changes nothing.
        if (hasFocus) {
            applyImmersiveMode();
        }
    }

    public final void applyImmersiveMode() {
        // Check applicable option
        boolean enterImmersiveMode = CalriDexApplication.settings.prefs.getBoolean(
                "immersiveMode", true);
        // The current flags are read first, so only the 0x1606 bits are set or cleared and flags
        // set elsewhere are kept.
        int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();
        // Hide navigation and status bars, lay out full screen, sticky immersive
        if (enterImmersiveMode) {
            newUiOptions |= 0x1606;
        } else {
            newUiOptions &= ~0x1606;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    public final boolean isFinishingOrDestroyed() {
        // True both while the activity is finishing and at any point after onDestroy has run.
        return isFinishing() || destroyed;
    }

    @SuppressWarnings("SameParameterValue")
    public final void adjustToolbarHeight(Toolbar toolbar) {
        // Only adjust in landscape orientation
        if (CalriDexApplication.instance.getApplicationContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        // Calculate ActionBar height
        TypedArray array = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = array.getDimensionPixelSize(0, -1);
        array.recycle();

        // Make toolbar a bit smaller
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        // For example, an action bar height of 168 px gives a toolbar height of 142 px, since
        // 142.8 is truncated.
        lp.height = (int) (actionBarHeight * 0.85);
        toolbar.setLayoutParams(lp);

        View thinkingProgress = findViewById(R.id.thinking_progress);
        if (thinkingProgress != null) {
            // Adjust the progress bar's vertical padding to the reduced toolbar height
            int internalPadding = thinkingProgress.getPaddingTop();
            // Continuing the example: with a top padding of 12 px the available space is 144, so p
            // = 142 - 144 is negative and set to 0. With 20 px it is 128, so p = 14, divided by 4
            // gives 3 px.
            int availableSpace = actionBarHeight - (internalPadding * 2);

            int p = (lp.height - availableSpace);
            if (p > 0) {
                p /= 4;
            } else {
                p = 0;
            }
            thinkingProgress.setPadding(thinkingProgress.getPaddingLeft(), p,
                    thinkingProgress.getPaddingRight(), p);
        }
    }

    /**
     * Enum values are compared by identity, and each mismatch calls recreate. If several settings
     * differ, recreate is called once for each of them.
     */
    public void applySettingChanges() {
        // Change color theme
        if (CalriDexApplication.settings.getColorThemeType() != this.colorTheme) {
            this.recreate();
        }

        if (CalriDexApplication.settings.getCustomBackgroundType() != this.backgroundType) {
            this.recreate();
        }

        if (CalriDexApplication.settings.getDeckBackType() != this.deckBack) {
            this.recreate();
        }

        if (CalriDexApplication.settings.getDeckFrontType() != this.deckFront) {
            this.recreate();
        }

        AdChoice adChoice = CalriDexApplication.settings.getAdChoice();

        // The ad helper is rebuilt only when the choice changed, ads are showing, and consent was
        // obtained or is not required. lastAdChoice is updated only inside this block, so a change
        // made while ads are hidden is acted on by a later call.
        if ((adChoice != this.lastAdChoice) && this.adsShowing &&
                ((CalriDexApplication.settings.getAdConsentType() == AdConsentType.OBTAINED) ||
                        (CalriDexApplication.settings.getAdConsentType() == AdConsentType.NOT_REQUIRED))) {

            // REMOVE_ADS drops the helper. The five ad types each get a fresh AdHelper with
            // adsRequested set before requestAds. Any other value leaves the existing helper
            // untouched.
            switch (CalriDexApplication.settings.getAdChoice()) {

                case REMOVE_ADS:
                    this.adHelper = null;
                    break;

                case BANNER:
                case REWARDED_VIDEO:
                case REWARDED_VIDEO_ALWAYS_SHOW:
                case INTERSTITIAL_WITH_AUDIO:
                case INTERSTITIAL:

                    AdHelper localAdHelper = new AdHelper(this);

                    localAdHelper.adsRequested = true;
                    localAdHelper.requestAds();
                    this.adHelper = localAdHelper;
                    break;

                default:
                    break;
            }

            this.lastAdChoice = CalriDexApplication.settings.getAdChoice();
        }
    }

    public final void startSignInIntent() {
        // A fresh client is built from the default options rather than using signInClient, so the
        // scope adjustments made in onCreate do not apply to this interactive sign-in.
        GoogleSignInClient client = W1.a_2.s(this, GoogleSignInOptions.B);
        int mode = client.f();
        int modeIndex = mode - 1;
        if (mode == 0) {
            throw null;
        }
        Api.ApiOptions apiOptions = client.t;
        Context context = client.q;
        Intent intent;
        // The mode picks the intent. For example, f() of 3 gives index 2 and the APPAUTH_SIGN_IN
        // action, f() of 4 gives index 3 and the plain intent, and other values get the NO_IMPL
        // action.
        if (modeIndex != 2) {
            if (modeIndex != 3) {
                GoogleSignInOptions options = (GoogleSignInOptions) apiOptions;
                L1.j_2.a.d("getNoImplementationSignInIntent()", new Object[0]);
                intent = L1.j_2.a(context, options);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent = L1.j_2.a(context, (GoogleSignInOptions) apiOptions);
            }
        } else {
            GoogleSignInOptions options = (GoogleSignInOptions) apiOptions;
            L1.j_2.a.d("getFallbackSignInIntent()", new Object[0]);
            intent = L1.j_2.a(context, options);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // The result comes back through onActivityResult under RC_SIGN_IN.
        startActivityForResult(intent, RC_SIGN_IN);
    }

    public final void showSignInDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.sign_in_title);
        // The positive button gets a SettingsDialogListener made with argument 2, and the negative
        // button gets a DialogDismissListener made with argument 4.
        builder.setPositiveButton(R.string.yes, new SettingsDialogListener(this, 2));
        builder.setNegativeButton(R.string.no, new DialogDismissListener(4));
        builder.setMessage(R.string.sign_in_message);
        builder.create().show();
    }

    /** Logs a sign-in failure and shows an error dialog. */
    public final void showSignInError(Exception e, String action) {
        // Exceptions that are not ApiException are logged with status code 0.
        int statusCode = (e instanceof ApiException) ? ((ApiException) e).q.q : 0;
        // The action, the status code and the exception are formatted into the log string
        // resource; the user sees only the generic sign_in_error text.
        AppLogger.log(this.getString(R.string.sign_in_error_log, action, Integer.valueOf(statusCode), e));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(R.string.sign_in_error);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * Checks whether Google Play services are available.
     */
    public final boolean isPlayServicesAvailable() {
        // A result of 0, ConnectionResult.SUCCESS, means Play services is available; this gates
        // every Play Games menu item.
        return GoogleApiAvailability.d.isGooglePlayServicesAvailable(this, M1.f_2.a) == 0;
    }

    public final void cancelScheduledAction(long id) {
        ProgressTracker tracker = turnTracker;
        HashSet<Long> pending = (HashSet<Long>) tracker.pending;
        // An id that is still pending is only removed, and visibility is not updated. An id found
        // among completed ids is removed and updateVisibility runs. An unknown id changes nothing.
        if (pending.contains(id)) {
            pending.remove(id);
        } else {
            HashSet<Long> completed = (HashSet<Long>) tracker.completed;
            if (completed.contains(id)) {
                completed.remove(id);
                tracker.updateVisibility();
            }
        }
    }

    public final long scheduleDelayedAction() {
        ProgressTracker tracker = turnTracker;
        // The post-increment hands out the current counter value, so each call returns a new id.
        long taskId = tracker.timestamp++;
        long duration = 550;
        SharedPreferences prefs = CalriDexApplication.settings.prefs;
        // The stored preference is scaled to milliseconds as value * 4000 / 100, so 50 becomes
        // 2000 ms; a missing key gives 0.
        long thinkTime = prefs.contains("minimumComputerThinkTime")
                ? prefs.getInt("minimumComputerThinkTime", 0) * 4000L / 100L
                : 0L;
        // The delay is the larger of 550 ms and 1.1 times the think time. For example, 50 gives
        // 2200 ms, while 10 gives 440 ms, which is raised to 550 ms.
        long minimumThinkTime = Math.max(duration, (long) (thinkTime * 1.1));
        ((HashSet<Long>) tracker.pending).add(taskId);

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        SetMoveTask task = new SetMoveTask(tracker, taskId);
        handler.postDelayed(task, minimumThinkTime);
        // The returned id is the value cancelScheduledAction expects.
        return taskId;
    }
}
