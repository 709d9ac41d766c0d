/*
 * Gives Room's open helper the statistics schema: createAllTables builds both tables and
 * dropAllTables removes them, while the base class keeps the schema version given in the
 * constructor. Each table has an autoincrementing integer id, so a row inserted with a null id
 * gets the next one; StatisticsStatement turns an id of 0 into null for that. DealStatistics keeps
 * level as an integer, GameStatistics as text.
 */
package database;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.briteren.android.calridex.db.StatisticsDatabase_Impl;

/**
 * Schema of the statistics database for Room's open helper: one row per deal and one per game.
 * Enums are stored by name, the trump suit by its code ('NT' for no trump) and the scores as
 * "NS,EW".
 */
public final class DbCallback extends RoomOpenHelper.Delegate {

    public final StatisticsDatabase_Impl database;

    public DbCallback(StatisticsDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds the table without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DealStatistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `declarer` TEXT, `level` INTEGER NOT NULL, `trumpSuit` TEXT, `winningRankDirection` TEXT, `totalTricks` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GameStatistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameType` TEXT, `level` TEXT, `scores` TEXT, `winningTeam` TEXT)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DealStatistics`");
        _db.execSQL("DROP TABLE IF EXISTS `GameStatistics`");
    }

    // No callbacks or table observers are registered, so creating and opening need nothing more.
    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
    }
}
