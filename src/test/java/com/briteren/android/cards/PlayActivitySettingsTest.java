package com.briteren.android.cards;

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

@RunWith(RobolectricTestRunner.class)
public class PlayActivitySettingsTest {

    /** New player names set while a game is shown rebuild the game screen; an unchanged return does not. */
    @Test
    public void changedPlayerNamesRebuildTheGameScreen() {
        PreferenceSettings.instance = null;
        PreferenceSettings settings = PreferenceSettings.getInstance();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        PlayActivity first = controller.get();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isDestroyed());

        settings.prefs.edit().putString("playerNames", "Ann:Bob:Cid:Dee").apply();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isDestroyed());
    }
}
