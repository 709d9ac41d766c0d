package com.briteren.android.calridex.db;

import static org.junit.Assert.assertEquals;

import app.stats.DealStatisticsEntity;
import app.stats.GameStatisticsDao;
import app.stats.GameStatisticsEntity;
import app.stats.MultiRoleHolder;

import calridex.game.GameType;

import cards.BidLevel;
import cards.Partnership;
import cards.Seat;
import cards.TrumpSuit;

import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deals and games recorded through the DAOs show in the counts the statistics screen reads. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsDatabaseTest {
    @Test
    public void recordCountAndClear() {
        StatisticsDatabase.instance = null;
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

        db.clearStatistics();
        assertEquals(0, deals.countAllDeals());
        assertEquals(0, games.count());
    }
}
