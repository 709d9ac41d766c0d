/*
 * Turns the app's default SharedPreferences into typed settings. Construction runs a fixed
 * sequence: an empty or wrong-version store is wiped and refilled by resetPreferences, a stale
 * saved-game version drops gameJson, the custom option list is normalized, and a chain of one-shot
 * migrations renames and converts old keys before default fills supply what is still missing.
 * Afterwards every enum getter parses its key and, on a missing key or any failure, writes and
 * returns a default, so reading a setting can itself write to the store. interpolateSpeed maps the
 * speed slider onto delays, and the static helpers read and write the serialized customOptions
 * list.
 */
package app.calridex.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

import app.cards.ui.PackingMode;
import app.review.ReviewMovementType;
import calridex.game.GameOptions;
import calridex.game.GameType;
import sorting.RankSortType;
import sorting.SortGroupingOrder;
import sorting.SortSuitOrder;
import cards.Seat;
import core.BidState;
import core.GameOverChoice;
import core.GameOverLimit;
import core.GameVariant;
import options.OptionList;
import custom.CustomOption;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.UnmodifiableListIterator;
import parsing.OptionDeserializer;
import androidx.preference.PreferenceManager;
import registry.CardResourceRegistry;
import logging.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for the preference store. It reads each setting from the default SharedPreferences, writes
 * defaults when a setting is missing or unreadable, and migrates older keys during construction.
 * Subclasses supply getGame and setGame.
 */
public abstract class SettingsStore
{
    /**
     * Most of these constants serve both resetPreferences and the matching getter's fallback, so
     * changing one changes both what a reset writes and what an unreadable value reverts to;
     * stored values that still parse are never rewritten by such a change.
     */
    public static final AdChoice defaultAdChoice = AdChoice.INTERSTITIAL_WITH_AUDIO;
    public static final DisplayFilter defaultViewHandsType = DisplayFilter.DEFAULT;
    public static final AutoFinishType defaultAutoFinishType = AutoFinishType.AUTO_DISMISS_TRICK;
    public static final TrickRevealMode defaultHighlightTrickWinner = TrickRevealMode.DISABLED;
    public static final AdConsentType defaultAdConsentType = AdConsentType.UNKNOWN;
    public static final BiddingHintsType defaultBiddingHintsType = BiddingHintsType.WHEN_ASKED;
    public static final PromptPolicy defaultPlayHintsType = PromptPolicy.WHEN_ASKED;
    public static final TrickInputMode defaultSelectCardMethod = TrickInputMode.DRAG_FINGER;
    public static final CustomBackgroundType defaultCustomBackgroundType = CustomBackgroundType.USE_THEME_BACKGROUND_COLOR;
    public static final ColorThemeType defaultColorThemeType = ColorThemeType.GREEN_THEME;
    public static final CardBackColor defaultDeckBackType = CardBackColor.BLUE;
    public static final CardDeckStyle defaultDeckFrontType = CardDeckStyle.CLASSIC;
    public static final ReviewMovementType defaultPlayReviewMovementType = ReviewMovementType.BY_TRICK;
    public static final AnimatePreference defaultHighlightPlayableCards = AnimatePreference.YES_ANIMATE;
    public static final ScreenOrientation defaultScreenOrientation = ScreenOrientation.UNSPECIFIED;
    public static final RankSortType defaultRankSortType = RankSortType.LOW_HIGH;
    public static final SortSuitOrder defaultSuitSortType = SortSuitOrder.DCHS;
    public static final SortGroupingOrder defaultTrumpLocationType = SortGroupingOrder.RIGHT;
    public static final AutoPlayChoice defaultAutoPlayChoice = AutoPlayChoice.AUTO_PLAY_DISABLED;
    public static final Seat defaultPlayAsDirectionType = Seat.SOUTH;
    public static final AutoPlayMode defaultPlayCardIndicatorType = AutoPlayMode.ALL_PLAYERS;
    public static final AutomaticClaimType defaultAutomaticClaimType = AutomaticClaimType.DISABLED;
    /**
     * Maps each ScreenOrientation to an ActivityInfo requested-orientation constant; the sensor
     * variants still let the device turn to the upside-down form of that orientation, and a key
     * without an entry gets null from get.
     */
    public static final ImmutableMap requestedOrientations = ImmutableMap.of(
            ScreenOrientation.UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            ScreenOrientation.PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            ScreenOrientation.LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    );
    public BidState bidState;
    /**
     * Its gameType decides whether custom options exist and supplies the custom variant list, and
     * its gameOverChoice and gameOverLimit are the defaults of two getters.
     */
    public final GameOptions game;
    /**
     * Field initializers run before the constructor body, so CalriDexApplication.instance must
     * already be set when any SettingsStore is built.
     */
    public final Context context = CalriDexApplication.instance.getApplicationContext();
    /**
     * The getters, migrations and reset all use this instance, while the static custom option
     * helpers fetch the same default preferences again from the application context.
     */
    public final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    public final int prefsVersion;
    public final int savedGameVersion;

    /**
     * A second construction over the same store finds the old keys already removed, so only the
     * always-run steps act again: the version checks, the custom option rewrite and the fills for
     * keys that are still missing.
     */
    public SettingsStore(GameOptions game)
    {
        bidState = null;
        prefsVersion = 1;
        savedGameVersion = 1;
        // game must be assigned before resetPreferences and migrateCustomOptions run, since both
        // read game.gameType. The two version fields must likewise be set before the reset writes
        // them.
        this.game = game;
        // An empty store would also fail the version check below. Resetting here writes
        // KEY_PREFERENCES_VERSION, so that check then passes and the reset runs only once.
        final boolean isEmpty = (prefs.getAll().size() == 0);
        if (isEmpty)
        {
            resetPreferences();
        }

        // A missing version key reads as 0. Any store without it, or with a different
        // prefsVersion, is wiped and rebuilt by resetPreferences. Raising prefsVersion therefore
        // discards every user setting and the saved game on the next launch.
        final int oldPrefsVersion = prefs.getInt("KEY_PREFERENCES_VERSION", 0);
        if (prefsVersion != oldPrefsVersion)
        {
            resetPreferences();
        }

        // After a reset this check passes, because resetPreferences writes KEY_SAVED_GAME_VERSION
        // and its clear() has already dropped the saved game. Raising savedGameVersion alone
        // clears only the saved game and keeps the settings.
        final int oldVersion = prefs.getInt("KEY_SAVED_GAME_VERSION", 0);
        if (savedGameVersion != oldVersion)
        {
            AppLogger.log("saved game version has changed, clearing saved games");
            clearSavedGame();
            // The new version is written right after the clear, so a version change drops the
            // saved game once and later launches pass the check.
            prefs.edit().putInt("KEY_SAVED_GAME_VERSION", savedGameVersion).apply();
        }

        // Covers stores that were not reset; after a reset it only re-serializes the list just
        // written.
        migrateCustomOptions();

        // The key stays. Only the two stretched modes are rewritten, and any other value is left
        // for getHandDisplay to validate.
        if (prefs.contains("handDisplay"))
        {
            PackingMode defaultPackingMode = PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING;
            String currentSetting = prefs.getString("handDisplay", defaultPackingMode.toString());
            // SINGLE_LEVEL_STRETCHED becomes close packing and TWO_LEVEL_STRETCHED becomes
            // standard packing, the same value getHandDisplay uses as its default.
            if (currentSetting.equals("SINGLE_LEVEL_STRETCHED"))
            {
                SharedPreferences.Editor e = prefs.edit();
                e.putString("handDisplay", PackingMode.TWO_ROWS_WHEN_NEEDED_CLOSE_PACKING.toString());
                e.apply();
            }
            else if (currentSetting.equals("TWO_LEVEL_STRETCHED"))
            {
                SharedPreferences.Editor e = prefs.edit();
                e.putString("handDisplay", defaultPackingMode.toString());
                e.apply();
            }
        }

        // The old key is removed in the same edit, so this runs at most once per store. DESCENDING
        // and AUTOMATIC_LEFT become high-to-low with SHCD suit order; every other value gets the
        // defaults.
        if (prefs.contains("sortDirectionChoice"))
        {
            // The empty-string fallback sends a missing or other value to the else branch, which
            // with the current defaults writes LOW_HIGH ranks and DCHS suit order; both new keys
            // are written together with the removal in one edit.
            String choice = prefs.getString("sortDirectionChoice", "");
            SharedPreferences.Editor e = prefs.edit();
            e.remove("sortDirectionChoice");
            if (choice.equals("DESCENDING") || choice.equals("AUTOMATIC_LEFT"))
            {
                e.putString("rankSortType", RankSortType.HIGH_LOW.toString());
                e.putString("suitSortType", SortSuitOrder.SHCD.toString());
            }
            else
            {
                e.putString("rankSortType", SettingsStore.defaultRankSortType.toString());
                e.putString("suitSortType", SettingsStore.defaultSuitSortType.toString());
            }
            e.apply();
        }

        // Only LEFT is kept; every other stored value becomes RIGHT.
        if (prefs.contains("trumpLocationChoice"))
        {
            String choice = prefs.getString("trumpLocationChoice", "");
            SharedPreferences.Editor e = prefs.edit();
            e.remove("trumpLocationChoice");
            // Compared with name(), so the stored text must match the constant exactly, case
            // included; "left" in lower case becomes RIGHT.
            if (choice.equals(SortGroupingOrder.LEFT.name()))
            {
                e.putString("trumpLocationType", SortGroupingOrder.LEFT.toString());
            }
            else
            {
                e.putString("trumpLocationType", SortGroupingOrder.RIGHT.toString());
            }
            e.apply();
        }

        // Only the three known values are translated. Any other value just removes the old key,
        // and getAdConsentType later writes the default.
        if (prefs.contains("adConsent"))
        {
            String adConsent = prefs.getString("adConsent", "");
            SharedPreferences.Editor e = prefs.edit();
            e.remove("adConsent");
            // Worked cases: PERSONALIZED leaves only adConsentType OBTAINED, NOT_NEEDED leaves
            // NOT_REQUIRED, and any other text leaves neither key behind.
            if (adConsent.equals("PERSONALIZED"))
            {
                e.putString("adConsentType", AdConsentType.OBTAINED.toString());
            }
            else if (adConsent.equals("NON_PERSONALIZED"))
            {
                e.putString("adConsentType", AdConsentType.UNKNOWN.toString());
            }
            else if (adConsent.equals("NOT_NEEDED"))
            {
                e.putString("adConsentType", AdConsentType.NOT_REQUIRED.toString());
            }
            e.apply();
        }

        // Filled only when absent; an existing value, even an unparsable one, is left for
        // getHighlightTrickWinnerMode to replace when it is read.
        if (!prefs.contains("highlightTrickWinnerType"))
        {
            SharedPreferences.Editor e = prefs.edit();
            e.putString("highlightTrickWinnerType", defaultHighlightTrickWinner.toString());
            e.apply();
        }

        // This block is the first of two theme steps. It turns this key into windowBackgroundType,
        // and the next block turns that into colorThemeType or customBackgroundType. It must come
        // first so that one launch carries a store through both steps. apply() updates the
        // in-memory store at once, so the next contains() sees this write. GREEN_TEXTURE and
        // CUSTOM both land on GREEN_THEME. Any other value drops the key and writes nothing.
        if (prefs.contains("windowBackground"))
        {
            String s = prefs.getString("windowBackground", "");
            SharedPreferences.Editor e = prefs.edit();
            e.remove("windowBackground");
            if (s.equals("GREEN_900"))
            {
                e.putString("windowBackgroundType", ColorThemeType.GREEN_THEME.toString());
            }
            else if (s.equals("TEAL_900"))
            {
                e.putString("windowBackgroundType", ColorThemeType.TEAL_THEME.toString());
            }
            else if (s.equals("GREEN_TEXTURE"))
            {
                e.putString("windowBackgroundType", ColorThemeType.GREEN_THEME.toString());
            }
            else if (s.equals("CUSTOM"))
            {
                e.putString("windowBackgroundType", ColorThemeType.GREEN_THEME.toString());
            }
            e.apply();
        }

        if (prefs.contains("windowBackgroundType"))
        {
            // Worked chain in one launch: a stored windowBackground of TEAL_900 becomes
            // windowBackgroundType TEAL_THEME in the block above, then colorThemeType TEAL_THEME
            // here, and afterwards neither windowBackground key remains.
            String s = prefs.getString("windowBackgroundType", "");
            SharedPreferences.Editor e = prefs.edit();
            if (s.equals("GREEN_TEXTURE_THEME"))
            {
                e.putString("colorThemeType", ColorThemeType.GREEN_THEME.toString());
            }
            else if (s.equals("CUSTOM_THEME"))
            {
                // CUSTOM_THEME leaves colorThemeType unset; the default fill below supplies it.
                e.putString("customBackgroundType", CustomBackgroundType.USE_CUSTOM_IMAGE.toString());
            }
            else
            {
                // Any other value is copied as is. If it names no ColorThemeType,
                // getColorThemeType replaces it with the default on first read.
                e.putString("colorThemeType", s);
            }
            e.remove("windowBackgroundType");
            e.apply();
        }

        // These two fills come after both theme steps, so a value a migration has just written is
        // never overwritten by a default.
        if (!prefs.contains("colorThemeType"))
        {
            SharedPreferences.Editor e = prefs.edit();
            e.putString("colorThemeType", defaultColorThemeType.toString());
            e.apply();
        }

        if (!prefs.contains("customBackgroundType"))
        {
            SharedPreferences.Editor e = prefs.edit();
            e.putString("customBackgroundType", defaultCustomBackgroundType.toString());
            e.apply();
        }

        // The block below sets this flag and the biddingAggressiveness block reads it, so the two
        // blocks must stay in this order.
        boolean computerLevelsMigrated = false;
        // Any stored value containing an uppercase C anywhere is replaced as a whole by level 6
        // for all four players, and only that case sets the flag.
        if (prefs.contains("playerComputerLevels"))
        {
            // fixes existing prefs
            if (prefs.getString("playerComputerLevels", "").contains("C"))
            {
                SharedPreferences.Editor e = prefs.edit();
                e.putString("playerComputerLevels", "6,6,6,6");
                e.apply();
                computerLevelsMigrated = true;
            }
        }

        // migrate to new biddingAggressiveness
        if (prefs.contains("biddingAggressiveness"))
        {
            // the old 1-10 value is only converted to the 0-100 scale when the computer levels were migrated
            int oldValue = 50;
            // Without the level rewrite the old value is dropped and 50 is written, the same
            // middle value a reset stores.
            if (computerLevelsMigrated)
            {
                int i = prefs.getInt("biddingAggressiveness", 5);
                // Worked values, rounding half up: 1 gives 0, 5 gives 44, and 10 gives 100.
                oldValue = (int) ((((i - 1) / 9.0) * 100) + 0.5);
            }
            SharedPreferences.Editor e = prefs.edit();
            e.putInt("biddingAggressiveness2", oldValue);
            // Removing the old key in the same edit stops a later construction from converting
            // again and overwriting the value now held in biddingAggressiveness2.
            e.remove("biddingAggressiveness");
            e.apply();
        }

        // fix existing prefs from legacy deck choice names
        if (prefs.contains("deckChoice"))
        {
            String s = prefs.getString("deckChoice", "");
            SharedPreferences.Editor e = prefs.edit();
            e.remove("deckChoice");
            // The numeric ids 0, 1 and 2 map to DEFAULT, LARGE_GRAPHIC and LARGE_FONT; any other
            // id only drops the key, leaving deckFrontType as it was, or CLASSIC on first read if
            // it was absent.
            if (s.equals("0"))
            {
                e.putString("deckFrontType", CardDeckStyle.DEFAULT.toString());
            }
            else if (s.equals("1"))
            {
                e.putString("deckFrontType", CardDeckStyle.LARGE_GRAPHIC.toString());
            }
            else if (s.equals("2"))
            {
                e.putString("deckFrontType", CardDeckStyle.LARGE_FONT.toString());
            }
            e.apply();
        }

        // Stores without the key get ALL_PLAYERS; an existing value, valid or not, is left to
        // getPlayCardIndicatorType.
        if (!prefs.contains("playCardIndicatorType"))
        {
            SharedPreferences.Editor e = prefs.edit();
            e.putString("playCardIndicatorType", defaultPlayCardIndicatorType.toString());
            e.apply();
        }

        // true becomes WHEN_ALL_HIGH and false becomes DISABLED; WHEN_POSSIBLE is never produced
        // here.
        if (prefs.contains("alwaysAcceptClaims"))
        {
            boolean alwaysAcceptClaims = prefs.getBoolean("alwaysAcceptClaims", false);
            SharedPreferences.Editor e = prefs.edit();
            e.remove("alwaysAcceptClaims");
            // The new value replaces any automaticClaimType already stored, and the old key goes
            // in the same edit, so this conversion happens once.
            AutomaticClaimType automaticClaimType = (alwaysAcceptClaims ? AutomaticClaimType.WHEN_ALL_HIGH : AutomaticClaimType.DISABLED);
            e.putString("automaticClaimType", automaticClaimType.toString());
            e.apply();
        }

        // Stores without the key get NONE here, whereas getSetLimitToGameOverType falls back to
        // game.gameOverLimit. This block runs on every construction, even right after a reset.
        // That fallback is therefore reached only if the key is removed later or holds an
        // unparsable value.
        if (!prefs.contains("setLimitToGameOverType"))
        {
            SharedPreferences.Editor e = prefs.edit();
            e.putString("setLimitToGameOverType", GameOverLimit.NONE.toString());
            e.apply();
        }

        if (prefs.contains("animationSpeedValue"))
        {
            // Multiplies the old value by ten in integer math, so 4 becomes 40.
            int speedValue = prefs.getInt("animationSpeedValue", 4) * 100 / 10;
            SharedPreferences.Editor e = prefs.edit();
            e.remove("animationSpeedValue");
            // The old key is removed in the same edit so the value is not multiplied again; an old
            // 10 becomes 100, the top of the 1..100 range interpolateSpeed reads.
            e.putInt("gameSpeedValue", speedValue);
            e.apply();
        }

        if (prefs.contains("minComputerThinkTime"))
        {
            // migrate from 6 to 101 level scale
            final int i = prefs.getInt("minComputerThinkTime", 4);
            // The stored value indexes this table, so it must be 0..5. The chosen milliseconds are
            // scaled so that 4000 maps to 100: index 1 gives 6, 2 gives 12, 3 gives 25, 4 gives 50
            // and 5 gives 100.
            final int[] thinkTimes = new int[]{0, 250, 500, 1000, 2000, 4000};
            int j = (thinkTimes[i]) * 100 / 4000;
            SharedPreferences.Editor e = prefs.edit();
            e.remove("minComputerThinkTime");
            // Stored under a different key name, so a second construction does not rescale the
            // converted value.
            e.putInt("minimumComputerThinkTime", j);
            e.apply();
        }
    }

    /**
     * Read-modify-write of the whole list. The entry at option.index is replaced or added, and the
     * full list is written back.
     */
    public static void saveCustomOption(CustomOption option)
    {
        // Static, so it fetches the application's default preferences itself rather than using an
        // instance's prefs; it works before any SettingsStore exists, provided the application
        // instance is set.
        final Context context = CalriDexApplication.instance.getApplicationContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final OptionList optionList = loadCustomOptions();
        optionList.entries.put(option.index, option);
        // Written through the same putPreference helper the getters use for their fallbacks, as
        // the OptionList's toString text, the format loadCustomOptions parses.
        CardResourceRegistry.putPreference(prefs, "customOptions", optionList.toString());
    }

    /**
     * Index 0 gets the default description; any other index is formatted into the custom
     * description.
     */
    public static CustomOption createCustomOption(GameOptions game, int index, boolean enablePrimary)
    {
        String description;
        // Example: index 2 formats customOptionsDescription with 2 as its only argument, while
        // index 0, used by ensureGameVariation and the first default slot, gets the plain default
        // text.
        if (index == 0)
        {
            description = CalriDexApplication.instance.getApplicationContext().getString(R.string.defaultOptionsDescription);
        }
        else
        {
            description = CalriDexApplication.instance.getApplicationContext().getString(R.string.customOptionsDescription, index);
        }
        return new CustomOption(index, description, game, enablePrimary);
    }

    public static OptionList loadCustomOptions()
    {
        final Context context = CalriDexApplication.instance.getApplicationContext();
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key passes null straight into OptionList.parse, whereas migrateCustomOptions
        // tests for null itself before parsing.
        final String s = settings.getString("customOptions", null);
        return OptionList.parse(new OptionDeserializer(28), s);
    }

    public abstract GameOptions getGame();

    public final boolean hasCustomGameTypes()
    {
        // Tests only for null, so an empty variant list still counts as having custom types and
        // migrateCustomOptions then stores an empty option list.
        return (game.gameType.getCustomGameTypes() != null);
    }

    /**
     * Returns with nothing changed when a preset of the same game type matches the game. Otherwise
     * the game switches to the first custom game type, which is also stored under gameVariation,
     * and custom option slot 0 is overwritten with the game's settings. The variant list comes
     * from this store's game, not the argument, and must hold at least one entry.
     */
    public final void ensureGameVariation(GameOptions game)
    {
        UnmodifiableListIterator cursor = GameOptions.PRESETS.listIterator(0);
        while (cursor.hasNext())
        {
            // Each preset is cast to BidState for matches and to GameOptions for its type, so
            // PRESETS entries must be both; a same-type preset that does not match lets the loop
            // go on to later presets.
            final BidState preset = (BidState) cursor.next();
            if (game.gameType == ((GameOptions) preset).gameType)
            {
                if (preset.matches(game))
                {
                    return;
                }
            }
        }

        GameVariant gv = (GameVariant) this.game.gameType.getCustomGameTypes().get(0);
        prefs.edit().putString("gameVariation", gv.toString()).apply();
        // The type changes before the option is built, so slot 0 records the new type.
        game.gameType = (GameType) gv;
        CustomOption option = createCustomOption(game, 0, true);
        // The argument is changed in place before being saved, so after the call the caller's
        // GameOptions carries the first custom variant as its gameType.
        saveCustomOption(option);
    }

    /**
     * Every enum getter follows this pattern. An absent key gets the default written and returned.
     * Any exception while reading or parsing, such as an unknown name or a value of another type,
     * makes the catch store the default and return it.
     */
    @NonNull
    public final AdChoice getAdChoice()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        AdChoice defaultValue = defaultAdChoice;
        s = defaultValue.toString();
        try
        {
            AdChoice value;
            // A present key holding a non-string makes getString throw ClassCastException, and a
            // string that names no constant makes valueOf throw; both end in the catch, which
            // writes the default.
            if (prefs.getAll().containsKey("adChoice"))
            {
                value = AdChoice.valueOf(prefs.getString("adChoice", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("adChoice", s).apply();
            }

            // force the adChoice back to interstitial
            if ((value == AdChoice.BANNER) || (value == AdChoice.REWARDED_VIDEO) || (value == AdChoice.REWARDED_VIDEO_ALWAYS_SHOW))
            {
                value = AdChoice.INTERSTITIAL_WITH_AUDIO;
                // Persisted, so the rewrite happens only once per stored value.
                prefs.edit().putString("adChoice", value.toString()).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            // The default text s is computed before the try, so the catch never depends on what
            // was read; it writes through putPreference rather than the editor used above.
            CardResourceRegistry.putPreference(prefs, "adChoice", s);
            return defaultValue;
        }
    }

    @NonNull
    public final AdConsentType getAdConsentType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        AdConsentType defaultValue = defaultAdConsentType;
        s = defaultValue.toString();
        try
        {
            AdConsentType value;
            if (prefs.getAll().containsKey("adConsentType"))
            {
                // ConsentController.saveAdConsentType writes this key with the same enum names,
                // and the constructor's adConsent conversion feeds it too.
                value = AdConsentType.valueOf(prefs.getString("adConsentType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("adConsentType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "adConsentType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final AutoPlayChoice getAutoPlayChoice()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        AutoPlayChoice defaultValue = defaultAutoPlayChoice;
        s = defaultValue.toString();
        try
        {
            AutoPlayChoice value;
            // AUTO_PLAY_DISABLED is the only constant and also the fallback, so this getter always
            // returns it; the read still rewrites any other stored name.
            if (prefs.getAll().containsKey("autoPlayChoice"))
            {
                value = AutoPlayChoice.valueOf(prefs.getString("autoPlayChoice", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("autoPlayChoice", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "autoPlayChoice", s);
            return defaultValue;
        }
    }

    @NonNull
    public final AutomaticClaimType getAutomaticClaimType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        AutomaticClaimType defaultValue = defaultAutomaticClaimType;
        s = defaultValue.toString();
        try
        {
            AutomaticClaimType value;
            if (prefs.getAll().containsKey("automaticClaimType"))
            {
                // isAutomaticClaimEnabled calls this twice per check, and each call writes the
                // default if the key is missing.
                value = AutomaticClaimType.valueOf(prefs.getString("automaticClaimType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("automaticClaimType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "automaticClaimType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final BiddingHintsType getBiddingHintsType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        BiddingHintsType defaultValue = defaultBiddingHintsType;
        s = defaultValue.toString();
        try
        {
            BiddingHintsType value;
            if (prefs.getAll().containsKey("biddingHintsType"))
            {
                // Enum names are case-sensitive, so a stored "always" in lower case fails valueOf
                // and WHEN_ASKED is written back.
                value = BiddingHintsType.valueOf(prefs.getString("biddingHintsType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("biddingHintsType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "biddingHintsType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final ColorThemeType getColorThemeType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        ColorThemeType defaultValue = defaultColorThemeType;
        s = defaultValue.toString();
        try
        {
            ColorThemeType value;
            if (prefs.getAll().containsKey("colorThemeType"))
            {
                // Example: a stored BROWN_THEME parses as is, while RED_THEME names no constant,
                // so GREEN_THEME is written and returned.
                value = ColorThemeType.valueOf(prefs.getString("colorThemeType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("colorThemeType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "colorThemeType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final CustomBackgroundType getCustomBackgroundType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        CustomBackgroundType defaultValue = defaultCustomBackgroundType;
        s = defaultValue.toString();
        try
        {
            CustomBackgroundType value;
            if (prefs.getAll().containsKey("customBackgroundType"))
            {
                // After the constructor's CUSTOM_THEME conversion this returns USE_CUSTOM_IMAGE
                // while getColorThemeType returns GREEN_THEME from the default fill.
                value = CustomBackgroundType.valueOf(prefs.getString("customBackgroundType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("customBackgroundType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "customBackgroundType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final CardBackColor getDeckBackType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        CardBackColor defaultValue = defaultDeckBackType;
        s = defaultValue.toString();
        try
        {
            CardBackColor value;
            if (prefs.getAll().containsKey("deckBackType"))
            {
                // Within this class the key is written only by resetPreferences and by this
                // getter's fallback, both with BLUE.
                value = CardBackColor.valueOf(prefs.getString("deckBackType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("deckBackType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "deckBackType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final CardDeckStyle getDeckFrontType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        CardDeckStyle defaultValue = defaultDeckFrontType;
        s = defaultValue.toString();
        try
        {
            CardDeckStyle value;
            if (prefs.getAll().containsKey("deckFrontType"))
            {
                // The fallback is CLASSIC while the old deckChoice 0 maps to DEFAULT, so a reset
                // store and a store converted from deckChoice 0 return different values.
                value = CardDeckStyle.valueOf(prefs.getString("deckFrontType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("deckFrontType", s).apply();
            }

            return value;

        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "deckFrontType", s);
            return defaultValue;
        }
    }

    /**
     * Returns max at the default speed, min at the fastest setting and twice max at the slowest.
     * For computeDelay(1000, 200): gameSpeedValue 100 gives 200, a speed fraction of 0.49 gives
     * 1000, and 1 gives 2000. A value of 75 gives d = 25/99 and a ratio of about 0.495, so about
     * 596.
     */
    public final int computeDelay(int max, int min)
    {
        // interpolateSpeed returns its first argument at gameSpeedValue 100 and its third at 1, so
        // min is the delay at the top value and exactly twice max the delay at value 1.
        return interpolateSpeed(min, max, max * 2);
    }

    /**
     * Maps the stored gameSpeedValue (1..100) piecewise-linearly onto three delays. A value of 100
     * returns the first argument, a speed fraction of 0.49 returns the second, and a value of 1
     * returns the third. Values outside 1..100 extrapolate past the ends, and the result is
     * truncated toward zero.
     */
    public final int interpolateSpeed(long slow, long medium, long fast)
    {
        final SharedPreferences prefs = this.prefs;
        double speedFraction = 0.49; // used when no game speed is stored
        if (prefs.contains("gameSpeedValue"))
        {
            final int i = prefs.getInt("gameSpeedValue", -1);
            // (i - 1) / 99.0 maps 1..100 onto 0..1. resetPreferences writes (int) (0.49 * 100) +
            // 1, which this turns back into roughly the 0.49 used when the key is absent.
            speedFraction = (i - 1) / 99.0;
        }
        final double d = (1.0 - speedFraction);
        // The break sits at d = 0.51, which is a speed fraction of 0.49. At the default setting
        // the second argument is returned exactly, and each half of the range is interpolated on
        // its own.
        final double mid = 0.51;
        if (d < mid)
        {
            final double ratio = (d / mid);
            // Worked example with (200, 1000, 2000) and gameSpeedValue 50: the speed fraction is
            // 49/99, about 0.4949, so d is about 0.5051, below mid; the ratio is about 0.9903,
            // giving 200 + 0.9903 × 800, about 992.2, truncated to 992.
            return (int) (long) ((ratio * (medium - slow)) + slow);
        }
        else
        {
            final double ratio = ((d - mid) / 0.49);
            // Worked example with (200, 1000, 2000) and gameSpeedValue 26: the speed fraction is
            // 25/99, so d is about 0.7475; the ratio (0.7475 - 0.51) / 0.49 is about 0.4846,
            // giving 1000 + 484.6, truncated to 1484.
            return (int) (long) ((ratio * (fast - medium)) + medium);
        }
    }

    public final String getPlayerName(Seat playerDirection)
    {
        // Builds the whole name map on every call; a seat whose index is beyond the default list's
        // length gets null.
        HashMap map = getPlayerNameMap();
        return (String) map.get(playerDirection);
    }

    /**
     * Always returns four entries for seats 0..3 in order; a seat missing from the map contributes
     * null.
     */
    public final ArrayList getPlayerNames()
    {
        HashMap map = getPlayerNameMap();
        ArrayList list = new ArrayList();
        for (int i = 0; i < 4; i++)
        {
            // Keys come from the same Seat.get(i) calls as in getPlayerNameMap, so list position i
            // and seat i line up.
            list.add((String) map.get(Seat.get(i)));
        }
        return list;
    }

    /**
     * Names are ':'-separated and matched to seats by position, and the default list sets the
     * count. Extra stored names are ignored and missing ones come from the defaults. String.split
     * drops trailing empty fields, so trailing empty names also fall back to defaults, while an
     * empty name in the middle is kept.
     */
    @NonNull
    public final HashMap getPlayerNameMap()
    {
        final Context context = this.context;
        final SharedPreferences prefs = this.prefs;
        final String defaultNames = context.getString(R.string.default_player_names);
        final String s = prefs.getString("playerNames", defaultNames);
        // Example with default names W:X:Y:Z: stored P::Q gives P, an empty name, Q and Z, and
        // stored P:R:: gives P, R, Y and Z.
        final String[] names = s.split(":");
        final String[] defaultNamesArray = defaultNames.split(":");
        HashMap map = new HashMap();
        for (int i = 0; i < defaultNamesArray.length; i++)
        {
            String name;
            if (i < names.length)
            {
                name = names[i];
            }
            else
            {
                name = defaultNamesArray[i];
            }
            Seat key = Seat.get(i);
            map.put(key, name);
        }
        return map;
    }

    /**
     * The constructor calls this when the stored saved-game version differs from savedGameVersion.
     */
    public final void clearSavedGame()
    {
        String key = "gameJson";
        AppLogger.log("clearing saved game: "+" "+key);
        // The saved game is cleared by writing null for gameJson through putPreference, the same
        // helper the getters use for their fallbacks.
        CardResourceRegistry.putPreference(prefs, key, null);
    }

    @NonNull
    public final GameOverChoice getGameOverChoice()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        // The default comes from the game options rather than a static constant, so it depends on
        // the GameOptions this store was built with.
        GameOverChoice defaultValue = game.gameOverChoice;
        s = defaultValue.toString();
        try
        {
            GameOverChoice value;
            if (prefs.getAll().containsKey("gameOverChoice"))
            {
                value = GameOverChoice.valueOf(prefs.getString("gameOverChoice", null));
            }
            else
            {
                // A store built with different GameOptions writes a different default here, and
                // once written the stored value stays even if the game passed to a later store
                // differs.
                value = defaultValue;
                prefs.edit().putString("gameOverChoice", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "gameOverChoice", s);
            return defaultValue;
        }
    }

    /**
     * A landscape configuration always yields close packing. It overrides the stored choice
     * without writing it, so the stored choice applies again in portrait.
     */
    @NonNull
    public final PackingMode getHandDisplay()
    {
        SharedPreferences prefs = this.prefs;
        PackingMode defaultValue = PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING;
        String s = defaultValue.toString();
        PackingMode packingMode;
        try
        {
            if (prefs.getAll().containsKey("handDisplay"))
            {
                packingMode = PackingMode.valueOf(prefs.getString("handDisplay", null));
            }
            else
            {
                packingMode = defaultValue;
                prefs.edit().putString("handDisplay", s).apply();
            }
        }
        catch (Exception e)
        {
            // The catch stores standard packing even in landscape; the landscape override below
            // changes only the returned value.
            CardResourceRegistry.putPreference(prefs, "handDisplay", s);
            packingMode = defaultValue;
        }

        // The configuration is read from the application's resources on every call, so the result
        // follows the current orientation, not the one at construction.
        Configuration c = CalriDexApplication.instance.getApplicationContext().getResources().getConfiguration();
        if (c.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            packingMode = PackingMode.TWO_ROWS_WHEN_NEEDED_CLOSE_PACKING;
        }

        return packingMode;
    }

    @NonNull
    public final AnimatePreference getHighlightPlayableCards()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        AnimatePreference defaultValue = defaultHighlightPlayableCards;
        s = defaultValue.toString();
        try
        {
            AnimatePreference value;
            if (prefs.getAll().containsKey("highlightPlayableCards"))
            {
                // Only NO, YES and YES_ANIMATE parse; a stored TRUE fails valueOf and YES_ANIMATE
                // is written back.
                value = AnimatePreference.valueOf(prefs.getString("highlightPlayableCards", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("highlightPlayableCards", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "highlightPlayableCards", s);
            return defaultValue;
        }
    }

    @NonNull
    public final TrickRevealMode getHighlightTrickWinnerMode()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        TrickRevealMode defaultValue = defaultHighlightTrickWinner;
        s = defaultValue.toString();
        try
        {
            TrickRevealMode value;
            if (prefs.getAll().containsKey("highlightTrickWinnerType"))
            {
                // The constructor fills this key whenever it is missing, so the else branch here
                // runs only if the key is removed after construction.
                value = TrickRevealMode.valueOf(prefs.getString("highlightTrickWinnerType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("highlightTrickWinnerType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "highlightTrickWinnerType", s);
            return defaultValue;
        }
    }

    /**
     * Unlike the other getters this one parses with Seat.fromString, so the default is substituted
     * only if that call throws.
     */
    @NonNull
    public final Seat getPlayAsDirectionType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        Seat defaultValue = defaultPlayAsDirectionType;
        s = defaultValue.toString();
        try
        {
            Seat value;
            if (prefs.getAll().containsKey("playAsDirectionType"))
            {
                value = Seat.fromString(prefs.getString("playAsDirectionType", null));
            }
            else
            {
                value = defaultValue;
                // The default is stored with Seat's toString, so that text must be a form
                // Seat.fromString accepts, or every later read would fail and rewrite it again.
                prefs.edit().putString("playAsDirectionType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "playAsDirectionType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final AutoPlayMode getPlayCardIndicatorType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        AutoPlayMode defaultValue = defaultPlayCardIndicatorType;
        s = defaultValue.toString();
        try
        {
            AutoPlayMode value;
            if (prefs.getAll().containsKey("playCardIndicatorType"))
            {
                // The constructor writes ALL_PLAYERS when the key is missing, so this getter's own
                // default write matters only for a key removed later or holding an unparsable
                // value.
                value = AutoPlayMode.valueOf(prefs.getString("playCardIndicatorType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("playCardIndicatorType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "playCardIndicatorType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final PromptPolicy getPlayHintsType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        PromptPolicy defaultValue = defaultPlayHintsType;
        s = defaultValue.toString();
        try
        {
            PromptPolicy value;
            if (prefs.getAll().containsKey("playHintsType"))
            {
                // WHEN_ASKED is the default here as well as for bidding hints, but the keys and
                // enums are separate, so the two settings change independently.
                value = PromptPolicy.valueOf(prefs.getString("playHintsType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("playHintsType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "playHintsType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final ReviewMovementType getPlayReviewMovementType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        ReviewMovementType defaultValue = defaultPlayReviewMovementType;
        s = defaultValue.toString();
        try
        {
            ReviewMovementType value;
            if (prefs.getAll().containsKey("playReviewMovementType"))
            {
                // BY_TRICK is written both by reset and by this fallback; reset also stores
                // playReviewShowAllHands as true next to it.
                value = ReviewMovementType.valueOf(prefs.getString("playReviewMovementType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("playReviewMovementType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "playReviewMovementType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final RankSortType getRankSortType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        RankSortType defaultValue = defaultRankSortType;
        s = defaultValue.toString();
        try
        {
            RankSortType value;
            if (prefs.getAll().containsKey("rankSortType"))
            {
                // The sortDirectionChoice conversion writes HIGH_LOW here for stores that sorted
                // descending, and the default LOW_HIGH otherwise.
                value = RankSortType.valueOf(prefs.getString("rankSortType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("rankSortType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "rankSortType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final ScreenOrientation getScreenOrientation()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        ScreenOrientation defaultValue = defaultScreenOrientation;
        s = defaultValue.toString();
        try
        {
            ScreenOrientation value;
            if (prefs.getAll().containsKey("screenOrientation"))
            {
                // requestedOrientations turns the result into an ActivityInfo constant; it has
                // entries only for UNSPECIFIED, PORTRAIT and LANDSCAPE, so any other
                // ScreenOrientation constant would look up null there.
                value = ScreenOrientation.valueOf(prefs.getString("screenOrientation", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("screenOrientation", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "screenOrientation", s);
            return defaultValue;
        }
    }

    @NonNull
    public final TrickInputMode getSelectCardMethod()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        TrickInputMode defaultValue = defaultSelectCardMethod;
        s = defaultValue.toString();
        try
        {
            TrickInputMode value;
            if (prefs.getAll().containsKey("selectCardMethod"))
            {
                // DRAG_FINGER is written both on reset and when the stored name fails to parse.
                value = TrickInputMode.valueOf(prefs.getString("selectCardMethod", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("selectCardMethod", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "selectCardMethod", s);
            return defaultValue;
        }
    }

    @NonNull
    public final GameOverLimit getSetLimitToGameOverType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        // Same as getGameOverChoice: the default comes from game.gameOverLimit.
        GameOverLimit defaultValue = game.gameOverLimit;
        s = defaultValue.toString();
        try
        {
            GameOverLimit value;
            if (prefs.getAll().containsKey("setLimitToGameOverType"))
            {
                value = GameOverLimit.valueOf(prefs.getString("setLimitToGameOverType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("setLimitToGameOverType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "setLimitToGameOverType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final SortSuitOrder getSuitSortType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        SortSuitOrder defaultValue = defaultSuitSortType;
        s = defaultValue.toString();
        try
        {
            SortSuitOrder value;
            if (prefs.getAll().containsKey("suitSortType"))
            {
                // Written together with rankSortType by the sortDirectionChoice conversion, SHCD
                // with HIGH_LOW or else the defaults, but read and defaulted on its own.
                value = SortSuitOrder.valueOf(prefs.getString("suitSortType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("suitSortType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "suitSortType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final SortGroupingOrder getTrumpLocationType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        SortGroupingOrder defaultValue = defaultTrumpLocationType;
        s = defaultValue.toString();
        try
        {
            SortGroupingOrder value;
            if (prefs.getAll().containsKey("trumpLocationType"))
            {
                value = SortGroupingOrder.valueOf(prefs.getString("trumpLocationType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("trumpLocationType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "trumpLocationType", s);
            return defaultValue;
        }
    }

    @NonNull
    public final DisplayFilter getViewHandsType()
    {
        SharedPreferences prefs = this.prefs;
        String s;

        DisplayFilter defaultValue = defaultViewHandsType;
        s = defaultValue.toString();
        try
        {
            DisplayFilter value;
            if (prefs.getAll().containsKey("viewHandsType"))
            {
                // showAllHands depends on this, so an unreadable value falls back to DEFAULT and
                // showAllHands then gives false.
                value = DisplayFilter.valueOf(prefs.getString("viewHandsType", null));
            }
            else
            {
                value = defaultValue;
                prefs.edit().putString("viewHandsType", s).apply();
            }

            return value;
        }
        catch (Exception e)
        {
            CardResourceRegistry.putPreference(prefs, "viewHandsType", s);
            return defaultValue;
        }
    }

    /**
     * Both WHEN_ALL_HIGH and WHEN_POSSIBLE count as enabled, and each comparison reads the
     * preference again.
     */
    public final boolean isAutomaticClaimEnabled()
    {
        return (
                (getAutomaticClaimType() == AutomaticClaimType.WHEN_ALL_HIGH)
                        || (getAutomaticClaimType() == AutomaticClaimType.WHEN_POSSIBLE)
        );
    }

    public final boolean showAllHands()
    {
        // Only SHOW_ALL counts; every other value, the default included, gives false.
        return (getViewHandsType() == DisplayFilter.SHOW_ALL);
    }

    /**
     * Rebuilds the whole store. clear() also drops the saved game and the custom options. Within
     * one edit, clear() takes effect before the puts whatever the call order, so the two version
     * keys survive it. This first apply must come before migrateCustomOptions, which then finds
     * customOptions gone and writes the defaults.
     */
    public final void resetPreferences()
    {
        AppLogger.log("resetting preferences");
        final SharedPreferences prefs = this.prefs;
        SharedPreferences.Editor e = prefs.edit();
        e.clear();
        e.putInt("KEY_PREFERENCES_VERSION", prefsVersion);
        e.putInt("KEY_SAVED_GAME_VERSION", savedGameVersion);
        e.apply();

        migrateCustomOptions();

        // Second edit: unlike the getters and the constructor's fills, this writes every listed
        // key unconditionally, all applied together in one apply().
        e = prefs.edit();
        // The same standard packing value getHandDisplay uses as its default.
        e.putString("handDisplay", PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING.toString());
        e.putString("screenOrientation", defaultScreenOrientation.toString());
        e.putString("adChoice", defaultAdChoice.toString());
        e.putString("viewHandsType", defaultViewHandsType.toString());
        e.putString("adConsentType", defaultAdConsentType.toString());
        // This value contains no "C", so the constructor's playerComputerLevels block leaves it
        // alone.
        e.putString("playerComputerLevels", "3,3,3,3");
        // (int) (0.49 * 100) evaluates to 49, so 50 is stored, which interpolateSpeed reads as a
        // speed fraction of 49/99.
        e.putInt("gameSpeedValue", (int) (0.49 * 100) + 1);
        e.putString("biddingHintsType", defaultBiddingHintsType.toString());
        e.putBoolean("clickToDismissTrick", false);
        e.putBoolean("computerAlwaysAcceptsClaims", false);
        e.putBoolean("computerCanClaim", true);
        e.putBoolean("computerClaimsOnFirstTrick", false);
        e.putBoolean("immersiveMode", true);
        e.putString("playHintsType", defaultPlayHintsType.toString());
        e.putString("selectCardMethod", defaultSelectCardMethod.toString());
        e.putString("colorThemeType", defaultColorThemeType.toString());
        e.putString("customBackgroundType", defaultCustomBackgroundType.toString());
        e.putString("deckBackType", defaultDeckBackType.toString());
        e.putString("deckFrontType", defaultDeckFrontType.toString());
        e.putString("playReviewMovementType", defaultPlayReviewMovementType.toString());
        e.putBoolean("playReviewShowAllHands", true);
        e.putBoolean("showHintMenuItem", true);
        e.putBoolean("showHandOver", true);
        e.putBoolean("showUndoMenuItem", true);
        e.putString("highlightPlayableCards", defaultHighlightPlayableCards.toString());
        e.putString("rankSortType", defaultRankSortType.toString());
        e.putString("suitSortType", defaultSuitSortType.toString());
        e.putBoolean("handSortingAlternateRedAndBlackSuits", false);
        // Runs against the just-cleared store. The getter finds no key, writes the default through
        // its own edit, and returns defaultTrumpLocationType.
        e.putString("trumpLocationType", getTrumpLocationType().toString());
        e.putBoolean("soundEffects", true);
        e.putString("autoPlayChoice", defaultAutoPlayChoice.toString());
        e.putString("playAsDirectionType", defaultPlayAsDirectionType.toString());
        e.putString("autoFinishPlayType", defaultAutoFinishType.toString());
        e.putString("highlightTrickWinnerType", defaultHighlightTrickWinner.toString());
        // Taken from the same string resource getPlayerNameMap falls back to, so a reset store
        // starts with the default names and no per-seat fallback is needed.
        e.putString("playerNames", context.getString(R.string.default_player_names));
        // 0.5 × 101 is 50.5, truncated to 50, the same middle value the constructor writes when it
        // drops an old aggressiveness value without converting it.
        e.putInt("biddingAggressiveness2", (int) (0.5 * 101)); // 50
        e.putString("playCardIndicatorType", defaultPlayCardIndicatorType.toString());
        e.putString("automaticClaimType", defaultAutomaticClaimType.toString());
        e.apply();

        // This is reached from the constructor through the reset. An override therefore runs
        // before the subclass's own field initializers and constructor body.
        setGame(game);
    }

    /**
     * Does nothing when the game type has no custom game types. Otherwise it ensures
     * "customOptions" holds a parseable list. A missing or unparsable value is replaced with
     * defaults, and a valid one is written back re-serialized.
     */
    public final void migrateCustomOptions()
    {
        boolean needsOptions = hasCustomGameTypes();
        if (!needsOptions)
        {
            return;
        }

        final Context context = CalriDexApplication.instance.getApplicationContext();
        // Fetches the default preferences again rather than using this.prefs; both come from the
        // application context's default store, so they see the same values.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString("customOptions", null);
        OptionList options;
        if (json == null)
        {
            options = createDefaultOptions();
        }
        else
        {
            // parse signals failure with null, which is replaced by a full default list, so a
            // partly readable stored list is discarded as a whole.
            options = OptionList.parse(new OptionDeserializer(28), json);
            if (options == null)
            {
                options = createDefaultOptions();
            }
        }

        // Always written back, even when unchanged, so the stored text ends up in OptionList's
        // toString format.
        CardResourceRegistry.putPreference(prefs, "customOptions", options.toString());
    }

    /**
     * Builds one option per custom game type, indexed from 0 in list order. Only index 0 is
     * created with enablePrimary true.
     */
    @NonNull
    public final OptionList createDefaultOptions()
    {
        OptionList options = new OptionList(6);
        int index = 0;
        for (GameVariant variation : game.gameType.getCustomGameTypes())
        {
            // This local shadows the field: each option gets a fresh GameOptions for its own
            // variant.
            GameOptions game = new GameOptions((GameType) variation);
            // Example: three custom types give slots 0, 1 and 2; slot 0 gets the default
            // description and enablePrimary true, and slots 1 and 2 get customOptionsDescription
            // formatted with 1 and 2.
            CustomOption customOption = createCustomOption(game, index, (index == 0));
            options.entries.put(index, customOption);
            ++index;
        }
        return options;
    }

    /**
     * resetPreferences passes the GameOptions field here, so GameOptions must be a BidState, and
     * every reset, including one during construction, ends with this call.
     */
    public abstract void setGame(BidState bidState);
}
