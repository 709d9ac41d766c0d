/*
 * Drives the app's settings through the main screen's options menu and its title label. The first
 * test opens help and checks the HTML page it loads. It then opens the settings screen and works
 * three dialog preferences through an OK button or a list row, checking both the in-memory
 * settings object and the default shared preferences, and finally clicks the consent row. The
 * second test checks that one long press on the title shows nothing, while a second one shows a
 * dialog whose OK opens the experimental settings screen. Each test rebuilds the settings
 * singleton first, so it is tied to that test's application.
 */
package com.briteren.android.cards.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;
import com.briteren.android.calridex.MainActivity;
import com.briteren.android.cards.DevelopmentSettingsActivity;
import com.briteren.android.cards.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.calridex.ui.ColorThemeType;
import app.cards.PreferenceSettings;
import cards.Seat;

@RunWith(RobolectricTestRunner.class)
public class MainPreferencesActivityTest {

    /** The intent of the given screen among those the host started. */
    static Intent started(Activity host, Class<?> screen) {
        // Intents come back in the order they were started, and each read consumes one. Asking for
        // a screen launched before one already read therefore runs out with null and fails with a
        // NullPointerException.
        Intent started;
        do {
            started = shadowOf(host).getNextStartedActivity();
        } while (!screen.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    @Test
    public void menuOpensSettingsWhosePlayerNamesDialogStoresTheNames() {
        // The singleton outlives Robolectric's per-test application; build it on this one.
        PreferenceSettings.instance = null;
        // The application's static field is pointed at the new instance, because every assertion
        // below reads settings through CalriDexApplication.settings.
        CalriDexApplication.settings = PreferenceSettings.getInstance();
        // from the main screen's own menu
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RoboMenu gives onCreateOptionsMenu a real menu to fill, so findItem can then find the
        // help and settings items by id.
        Menu menu = new RoboMenu(host);
        host.onCreateOptionsMenu(menu);
        // onOptionsItemSelected must return true, meaning the screen handled the item itself.
        assertTrue(host.onOptionsItemSelected(menu.findItem(R.id.menu_help)));
        Intent help = started(host, HelpActivity.class);
        // The help screen takes its page from the HTML_RESOURCE_ID extra; the default of 0 is
        // returned when the extra is missing, and it would not equal R.raw.help.
        assertEquals(R.raw.help, help.getIntExtra("HTML_RESOURCE_ID", 0));
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        // The container's first child is the WebView the help screen added; only its last
        // loadDataWithBaseURL call is inspected.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<html"));

        assertTrue(host.onOptionsItemSelected(menu.findItem(R.id.menu_settings)));
        Intent started = started(host, MainPreferencesActivity.class);
        MainPreferencesActivity settings = Robolectric.buildActivity(MainPreferencesActivity.class, started).setup().get();
        // The settings screen must host its preference fragment in the container view, or this
        // lookup and the casts below fail.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.container);

        ((PlayerNamesDialogPreference) screen.findPreference("playerNames")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog preference shows its dialog as a DialogFragment under this tag in the parent
        // fragment manager; the idle above lets that fragment transaction commit first.
        DialogFragment dialogFragment = (DialogFragment) screen.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
        EditText north = dialog.findViewById(R.id.player_name_north);
        // Before any edit, the north field must show the stored name, so the dialog is filled from
        // settings.
        assertEquals(CalriDexApplication.settings.getPlayerName(Seat.NORTH), north.getText().toString());
        north.setText("Ann");
        // OK must write the edited name both to settings and to the playerNames preference, whose
        // stored text then begins with the north name and a colon.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ann", CalriDexApplication.settings.getPlayerName(Seat.NORTH));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getString("playerNames", "").startsWith("Ann:"));

        // the levels dialog opens on the stored shared level, so OK keeps it
        ((PlayerComputerLevelsPreference) screen.findPreference("playerComputerLevels")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is looked up again because each click shows a new dialog fragment.
        dialogFragment = (DialogFragment) screen.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialogFragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value is four comma-separated numbers, all 3, so pressing OK without changes
        // writes the level the dialog opened on.
        assertEquals("3,3,3,3", PreferenceManager.getDefaultSharedPreferences(settings).getString("playerComputerLevels", ""));

        // a tap on a colour theme row stores that theme
        ((ColorListPreference) screen.findPreference("colorThemeType")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogFragment = (DialogFragment) screen.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        // Rows exist only after populateItems, which lets getChildAt return the row at the theme's
        // position.
        ListView themes = ((AlertDialog) dialogFragment.getDialog()).getListView();
        shadowOf(themes).populateItems();
        // The row is picked by the enum's ordinal, so this relies on the list showing the themes
        // in declaration order.
        int blue = ColorThemeType.BLUE_THEME.ordinal();
        themes.performItemClick(themes.getChildAt(blue), blue, blue);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColorThemeType.BLUE_THEME, CalriDexApplication.settings.getColorThemeType());

        // the privacy row shows the consent form again
        screen.findPreference("adConsentForm").performClick();
        // Only that some alert dialog is showing is checked, not its content.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void twoLongPressesOnTheTitleOpenTheExperimentalSettings() {
        PreferenceSettings.instance = null;
        CalriDexApplication.settings = PreferenceSettings.getInstance();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first long press alone opens no dialog; the count of presses must persist on the
        // screen for the second press to show one.
        main.findViewById(R.id.calridex_label).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        main.findViewById(R.id.calridex_label).performLongClick();
        // The latest dialog is cast to the AppCompat AlertDialog; its positive button, after the
        // looper idles, starts the experimental screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = started(main, DevelopmentSettingsActivity.class);
        DevelopmentSettingsActivity experimental = Robolectric.buildActivity(DevelopmentSettingsActivity.class, started).setup().get();
        // The experimental screen must host a preference fragment in its container.
        assertTrue(experimental.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PreferenceFragmentCompat);
    }
}
