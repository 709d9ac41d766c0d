/*
 * Supplies Room's generated implementation of StatisticsDatabase. It lazily creates and caches
 * each DAO and builds the SQLite open helper with the schema callback. It also tracks the
 * DealStatistics and GameStatistics tables for change notification and empties both tables on
 * request. Room calls createOpenHelper and createInvalidationTracker while building the database;
 * the DAO getters are used afterwards.
 */
package com.briteren.android.calridex.db;

import database.DbCallback;

import app.stats.GameStatisticsDao;
import app.stats.MultiRoleHolder;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings( {"unchecked", "deprecation"} )
public final class StatisticsDatabase_Impl extends StatisticsDatabase {

    ///region Lazy initialization of the data access objects
    public volatile MultiRoleHolder _multiRoleHolder;

    // volatile ensures the unsynchronized null check in the getter sees a fully constructed DAO
    // that was published under the lock.
    public volatile GameStatisticsDao _gameStatisticsDao;


    @Override
    public final MultiRoleHolder getHandStatisticsDao() {
        // Double-checked locking: once the field is set, the fast path skips the lock, and the
        // second check inside the lock stops two threads from each constructing a DAO.
        if (_multiRoleHolder != null) {
            return _multiRoleHolder;
        } else {
            synchronized(this) {
                if(_multiRoleHolder == null) {
                    _multiRoleHolder = new MultiRoleHolder(this);
                }
                return _multiRoleHolder;
            }
        }
    }

    @Override
    public final GameStatisticsDao getGameStatisticsDao() {
        if (_gameStatisticsDao != null) {
            return _gameStatisticsDao;
        } else {
            synchronized(this) {
                if(_gameStatisticsDao == null) {
                    _gameStatisticsDao = new GameStatisticsDao(this);
                }
                return _gameStatisticsDao;
            }
        }
    }
    ///endregion

    ///region Boilerplate code required by Room
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // DbCallback receives this database. The two strings are schema identity hashes that Room
        // compares with those stored in the file when it opens it.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new DbCallback(this),
                "a45b643815e3b1d6fe33db97b99eb6a0", "bdba1e2634953524df15eddeff65b90a");
        Context context = config.context;
        Intrinsics.checkNotNullParameter( context, "context" );
        // The helper takes the database name from config, so it opens the file named in
        // Room.databaseBuilder.
        SupportSQLiteOpenHelper.Configuration _helper = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_helper);
    }


    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Writes to either named table notify observers; no shadow tables or views are mapped.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DealStatistics","GameStatistics");
    }


    // Empties both statistics tables. If a delete throws, setTransactionSuccessful() is skipped,
    // but endTransaction() and the checkpoint still run.
    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DealStatistics`");
            _db.execSQL("DELETE FROM `GameStatistics`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction the write-ahead log is checkpointed. VACUUM then shrinks the
            // file, but only when no outer transaction is still open, because SQLite refuses
            // VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }


    @Override
    public final Map getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO is mapped to an empty list, so Room checks that no type converters are needed.
        _typeConvertersMap.put(MultiRoleHolder.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(GameStatisticsDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }


    // No auto-migration specs are registered (Room 2.4 API; room-runtime 2.3.0 does not call it).
    public final Set getRequiredAutoMigrationSpecs() {
        // An empty set means Room is given no auto-migration specs to check.
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }


    // No auto-migrations are supplied (Room 2.4 API, as above).
    public final List getAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }
    ///endregion
}
