/*
 * Writes three deals and one game through the two DAOs of the statistics database, then drops the
 * singleton and reopens it so the counts are read from what was stored, not from live objects. It
 * checks each count query against those rows. It then checks that the statistics screen shows the
 * same totals, and that confirming its reset empties both tables and updates the screen. The
 * settings singleton is rebuilt first because the database is opened after it.
 */
package com.briteren.android.calridex.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cards.PreferenceSettings;
import app.stats.DealStatisticsEntity;
import app.stats.GameStatisticsDao;
import app.stats.GameStatisticsEntity;
import app.stats.MultiRoleHolder;

import calridex.game.GameType;

import cards.BidLevel;
import cards.Partnership;
import cards.Seat;
import cards.TrumpSuit;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;
import com.briteren.android.calridex.StatisticsActivity;
import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Deals and games recorded through the DAOs show in the counts the statistics screen reads. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsDatabaseTest {
    @Test
    public void recordCountAndClear() {
        // Robolectric keeps statics between tests: the settings store is built on this test's application
        PreferenceSettings.instance = null;
        // The application's settings field is pointed at the new store so that the code reading
        // CalriDexApplication.settings sees this test's preferences.
        CalriDexApplication.settings = PreferenceSettings.getInstance();
        StatisticsDatabase.instance = null;
        // Clearing the field before getInstance forces a new database on this test's application
        // rather than one left by an earlier test.
        StatisticsDatabase db = StatisticsDatabase.getInstance();
        MultiRoleHolder deals = db.getHandStatisticsDao();
        GameStatisticsDao games = db.getGameStatisticsDao();
        // North makes 4 hearts, East fails 3 no trump, South takes all 13 tricks in 7 spades
        deals.insert(new DealStatisticsEntity(Seat.NORTH, 4, TrumpSuit.HEARTS, BidLevel.HIGH, 10));
        deals.insert(new DealStatisticsEntity(Seat.EAST, 3, TrumpSuit.NOTRUMP, BidLevel.LOW, 8));
        deals.insert(new DealStatisticsEntity(Seat.SOUTH, 7, TrumpSuit.SPADES, BidLevel.HIGH, 13));
        games.insert(new GameStatisticsEntity(GameType.STANDARD_SIX_KITTY, "3", ImmutableList.of(52, 30), Partnership.NORTH_SOUTH));

        // Reopened, as after a restart of the app
        StatisticsDatabase.instance = null;
        db = StatisticsDatabase.getInstance();
        deals = db.getHandStatisticsDao();
        games = db.getGameStatisticsDao();
        // Each expected count follows from the three rows: North and South give 2 deals for
        // North-South, both made; East's 3 no trump row gives the one failed contract and the one
        // no trump contract; only South's level 7 row is a grand slam and takes all 13 tricks.
        assertEquals(3, deals.countAllDeals());
        assertEquals(2, deals.countDealsForPartnership(Partnership.NORTH_SOUTH));
        assertEquals(2, deals.countMadeContractsForPartnership(Partnership.NORTH_SOUTH));
        assertEquals(1, deals.countFailedContractsByDeclarer(Seat.EAST));
        assertEquals(1, deals.countNoTrumpContractsByDeclarer(Seat.EAST));
        assertEquals(1, deals.countSuitContractsByDeclarer(Seat.NORTH));
        assertEquals(1, deals.countByDeclarerAndWinningDirection(Seat.EAST, BidLevel.LOW));
        assertEquals(1, deals.countGrandSlamsForPartnership(Partnership.NORTH_SOUTH));
        assertEquals(1, deals.countFullHandsByDeclarer(Seat.SOUTH));
        assertEquals(1, games.count());

        // The statistics screen shows them; its reset, confirmed, empties them
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // The screen reads the same stored rows: three deals in all.
        assertEquals("3", ((TextView) screen.findViewById(R.id.total_deals_text_view)).getText().toString());
        // North-South declared 2 of the 3 deals, and 2/3 = 66.7%, which is shown rounded as "67".
        assertEquals(screen.getString(R.string.format_count_and_percent, "2", "67"),
                ((TextView) screen.findViewById(R.id.deals_taken_text_view_ns)).getText().toString());
        // The reset menu item opens a confirmation dialog; nothing is cleared until its positive
        // button is clicked.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirmation posted, before the counts and the
        // text are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The DAOs taken before the reset still answer, and now return zero.
        assertEquals(0, deals.countAllDeals());
        assertEquals(0, games.count());
        assertEquals("0", ((TextView) screen.findViewById(R.id.total_deals_text_view)).getText().toString());
    }
}
