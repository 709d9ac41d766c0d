/*
 * Holds the Room database for deal and game statistics as a process-wide singleton that is created
 * on first use. On that first use it copies results from an older gameResults SQLite file if the
 * game table is empty. The generated StatisticsDatabase_Impl supplies the two DAOs and the table
 * clearing.
 */
package com.briteren.android.calridex.db;

import app.stats.GameStatisticsDao;
import app.stats.GameStatisticsEntity;
import calridex.game.GameType;
import app.stats.MultiRoleHolder;

import com.google.common.collect.ImmutableList;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briteren.android.calridex.CalriDexApplication;

import legacy.GameResultsOpenHelper;

import cards.Partnership;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class StatisticsDatabase extends RoomDatabase {

    public static StatisticsDatabase instance;

    /**
     * Synchronized so that two threads cannot build two instances. The seeding check runs only
     * while the instance is first being built, inside that lock.
     */
    public static synchronized StatisticsDatabase getInstance() {
        if ( instance == null ) {
            final RoomDatabase.Builder<StatisticsDatabase> builder = Room.databaseBuilder(
                    CalriDexApplication.instance.getApplicationContext(),
                    StatisticsDatabase.class,
                    "statistics_database" );
            // Allow queries on the main thread
            builder.allowMainThreadQueries();
            instance = (StatisticsDatabase) builder.build();
            final GameStatisticsDao dao = instance.getGameStatisticsDao();
            // Seeding deletes the legacy rows it copies. An empty table later, for example after a
            // reset, therefore finds nothing more to import.
            if ( dao.count() == 0 ) {
                // Seed with saved statistics from prior versions
                seedDefaultStatistics();
            }
        }
        return instance;
    }


    /**
     * Opens its own Room database on the same file, separate from instance, and closes it when
     * done.
     */
    public static void seedDefaultStatistics() {

        final Context context = CalriDexApplication.instance.getApplicationContext();
        final RoomDatabase.Builder<StatisticsDatabase> builder = Room.databaseBuilder(
                CalriDexApplication.instance.getApplicationContext(),
                StatisticsDatabase.class,
                "statistics_database" );
        // Allow queries on the main thread
        builder.allowMainThreadQueries();
        final StatisticsDatabase db = (StatisticsDatabase) builder.build();
        final GameStatisticsDao gameStatisticsDao = db.getGameStatisticsDao();

        // Legacy results are of the old STANDARD variation, now the six-kitty game
        final GameType gameType = GameType.STANDARD_SIX_KITTY;

        // Won games are stored with levelNS and lost games with levelEW, which are the same two
        // values in reverse order.
        final ImmutableList<Integer> levelNS = ImmutableList.of( 8, 6 );
        final ImmutableList<Integer> levelEW = ImmutableList.of( 6, 8 );

        final String type = "Standard";
        final String[] levels = { "1", "2", "3", "4", "5", "6", "CUSTOM" };

        // For each legacy level, this counts wins and all games of type Standard, stores the wins
        // as North-South victories and the rest as East-West victories, then deletes that level's
        // legacy game and hand rows. Example: 5 games at level 3 with 2 marked win produce 2
        // North-South and 3 East-West entities.
        for ( String level : levels ) {

            // The legacy helper is opened and closed once per level.
            final GameResultsOpenHelper dbHelper = new GameResultsOpenHelper(
                    context,
                    "gameResults.db",
                    null,
                    1
            );

            ///region Get the totals from the database for that level
            SQLiteDatabase sqliteDB = dbHelper.getWritableDatabase();
            final String[] selectArgs = { type, level, "win" };
            Cursor c = sqliteDB.rawQuery( "select count(*) from gameResults where type = ? and level = ? and result= ?", selectArgs );
            c.moveToFirst();
            // A cursor with no rows or no columns gives 0 instead of throwing.
            int winCount = ( c.getCount() > 0 && c.getColumnCount() > 0 ) ? c.getInt( 0 ) : 0;
            c.close();
            final String[] selectArgs2 = { type, level };
            c = sqliteDB.rawQuery( "select count(*) from gameResults where type = ? and level = ?", selectArgs2 );
            c.moveToFirst();
            int totalGames = ( c.getCount() > 0 && c.getColumnCount() > 0 ) ? c.getInt( 0 ) : 0;
            c.close();
            // Losses are every game whose result is not exactly win, so any other result value
            // counts toward East-West.
            int loseCount = totalGames - winCount;
            ///endregion

            ///region Update the database
            Partnership winningTeam = Partnership.NORTH_SOUTH;
            for ( int i = 0; i < winCount; ++i ) {
                gameStatisticsDao.insert( new GameStatisticsEntity( gameType, level, levelNS, winningTeam ) );
            }
            winningTeam = Partnership.EAST_WEST;
            for ( int i = 0; i < loseCount; ++i ) {
                gameStatisticsDao.insert( new GameStatisticsEntity( gameType, level, levelEW, winningTeam ) );
            }
            ///endregion

            // Clear obsolete statistics
            sqliteDB.delete( "gameResults", "type = ? and level = ?", selectArgs2 );
            sqliteDB.delete( "handResults", "type = ? and level = ?", selectArgs2 );

            dbHelper.close();

        }

        db.close();
    }


    /** Empties the deal and game statistics. */
    public void clearStatistics() {
        // For an instance from getInstance, the generated main-thread assertion passes, because
        // that builder allows main-thread queries.
        clearAllTables();
    }


    /**
     * Implemented by the generated subclass, which creates each DAO once and caches it.
     */
    public abstract MultiRoleHolder getHandStatisticsDao();


    public abstract GameStatisticsDao getGameStatisticsDao();

}
