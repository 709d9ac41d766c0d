/*
 * Writes and counts rows of the GameStatistics table through Room. insert runs the prepared insert
 * statement inside a transaction, and count runs a COUNT(*) query and returns its single value.
 */
package app.stats;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.briteren.android.calridex.db.StatisticsDatabase_Impl;

import statements.StatisticsStatement;

/**
 * Room DAO of the GameStatistics table: one row per finished game.
 */
public final class GameStatisticsDao {

    public final RoomDatabase database;

    public final StatisticsStatement insertionAdapter;

    public GameStatisticsDao(StatisticsDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new StatisticsStatement(database, 8);
    }

    public void insert(GameStatisticsEntity game) {
        // Room throws here if the call is made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(game);
            // Without this mark, endTransaction rolls back, so an insert that throws leaves
            // nothing written.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public int count() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM GameStatistics", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(query, null);
        try {
            // An empty cursor yields 0 instead of throwing.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            cursor.close();
            query.release();
        }
    }
}
