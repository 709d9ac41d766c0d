/*
 * Checks when the game screen rebuilds itself after coming back to the front. A pause and resume
 * with no settings changed leaves the same activity in place. Changing the player names or the
 * colour theme in the shared preferences and then resuming destroys that activity, and the
 * controller then holds a new one. The test edits the same store the activity reads, because the
 * application's settings field is set to the store built here.
 */
package com.briteren.android.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.cards.PreferenceSettings;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

@RunWith(RobolectricTestRunner.class)
public class PlayActivitySettingsTest {

    /** New player names or a new colour theme set while a game is shown rebuild the game screen; an unchanged return does not. */
    @Test
    public void changedNamesOrThemeRebuildTheGameScreen() {
        // Robolectric keeps statics between tests: the settings store is built on this test's application
        PreferenceSettings.instance = null;
        PreferenceSettings settings = CalriDexApplication.settings = PreferenceSettings.getInstance();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        PlayActivity first = controller.get();
        // A return with no setting changed is the control case: the first activity must survive
        // it.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isDestroyed());

        // The four player names are stored as one string separated by colons.
        settings.prefs.edit().putString("playerNames", "Ann:Bob:Cid:Dee").apply();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebuild, controller.get() returns the new activity, which the theme check
        // below relies on.
        assertTrue(first.isDestroyed());

        // a new colour theme rebuilds the screen in that theme
        PlayActivity second = controller.get();
        settings.prefs.edit().putString("colorThemeType", "BLUE_THEME").apply();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isDestroyed());
        // The third activity, built after the theme change, uses the blue game style.
        assertEquals(R.style.Theme_Game_Blue, controller.get().getThemeResId());
    }
}
