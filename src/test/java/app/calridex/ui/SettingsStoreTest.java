/*
 * Tests the preferences-backed settings singleton on Robolectric. A stored value that names no
 * enum constant is replaced by its default, both on read and in the store. A store at an old
 * version is wiped, and on the next load its old keys are migrated to new ones. Custom options
 * saved through SettingsStore read back unchanged. Each test clears PreferenceSettings.instance
 * before getInstance, so the store is built against the current test's application. Reaching into
 * settings.prefs lets the test write raw values that bypass the typed setters.
 */
package app.calridex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cards.PreferenceSettings;
import calridex.game.GameOptions;
import calridex.game.GameType;
import cards.Seat;
import custom.CustomOption;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private PreferenceSettings settings;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The singleton outlives Robolectric's per-test application; build it on this one.
        PreferenceSettings.instance = null;
        settings = PreferenceSettings.getInstance();
        prefs = settings.prefs;
    }

    @Test
    public void badValueIsReplacedByItsDefault() {
        // Both values bypass the setters, so each getter meets a name it cannot parse; the string
        // checks after each getter show the fallback was also written back to the store.
        prefs.edit().putString("colorThemeType", "NO_SUCH_THEME").putString("kittySizeChoice", "SEVEN").apply();
        assertEquals(ColorThemeType.GREEN_THEME, settings.getColorThemeType());
        assertEquals("GREEN_THEME", prefs.getString("colorThemeType", null));
        // The kitty default is taken from DEFAULT_SETTINGS rather than a fixed constant, so the
        // check follows whatever the defaults hold.
        GameOptions defaults = PreferenceSettings.DEFAULT_SETTINGS;
        assertEquals(defaults.kittySize, settings.getKittySizeChoice());
        assertEquals(defaults.kittySize.toString(), prefs.getString("kittySizeChoice", null));
    }

    @Test
    public void oldStoreIsWipedAndMigrated() {
        // Version 0 is older than the current layout, and gameJson is a leftover key the wipe must
        // remove.
        prefs.edit().putInt("KEY_PREFERENCES_VERSION", 0).putString("gameJson", "{}").apply();
        // Clearing the singleton makes getInstance load again, and that load is when the version
        // check runs.
        PreferenceSettings.instance = null;
        settings = PreferenceSettings.getInstance();
        assertFalse(prefs.contains("gameJson"));
        assertEquals(1, prefs.getInt("KEY_PREFERENCES_VERSION", 0));

        // The version is now 1, so this load migrates without wiping, which is why the stored
        // names survive. For example, loseOnFailingTwoBids true becomes setLimitToGameOverType
        // TWO, finishHandImmediatelyWhenSet false becomes finishEarlyWhenDetermined false, and
        // each old key is removed.
        prefs.edit().putBoolean("loseOnFailingTwoBids", true).putBoolean("finishHandImmediatelyWhenSet", false)
                .putString("playerNames", "Ann:Bob").apply();
        PreferenceSettings.instance = null;
        settings = PreferenceSettings.getInstance();
        assertEquals("TWO", prefs.getString("setLimitToGameOverType", null));
        assertFalse(prefs.contains("loseOnFailingTwoBids"));
        assertFalse(prefs.getBoolean("finishEarlyWhenDetermined", true));
        assertFalse(prefs.contains("finishHandImmediatelyWhenSet"));
        // Missing names come from the defaults.
        assertEquals("Bob", settings.getPlayerName(Seat.get(1)));
        // Seats index the colon-separated list, so "Ann:Bob" gives Bob at seat 1, and seat 3 lies
        // past its end.
        assertEquals("West", settings.getPlayerName(Seat.get(3)));

        // resetPreferences rewrites the keys from the current game options and the string
        // resources, replacing the migrated values.
        settings.resetPreferences();
        assertEquals(settings.game.gameOverLimit.toString(), prefs.getString("setLimitToGameOverType", null));
        assertEquals(settings.context.getString(com.briteren.android.calridex.R.string.default_player_names),
                prefs.getString("playerNames", null));
    }

    @Test
    public void customOptionRoundTrip() {
        // A fresh store already lists three custom entries, and the entry saved with id 1 is read
        // back from position 1 of that list.
        assertEquals(3, SettingsStore.loadCustomOptions().entries.size());
        GameOptions rules = new GameOptions(GameType.CUSTOM_1);
        rules.handLimit = 9;
        SettingsStore.saveCustomOption(new CustomOption(1, "Mine", rules, true));
        CustomOption read = SettingsStore.loadCustomOptions().entries.get(1);
        assertEquals("Mine", read.label);
        assertTrue(read.enabled);
        // toCodeString compares the whole rule set at once, and handLimit is checked on its own so
        // the changed field is seen to survive.
        assertEquals(rules.toCodeString(), read.definition.toCodeString());
        assertEquals(9, read.definition.handLimit);
    }
}
