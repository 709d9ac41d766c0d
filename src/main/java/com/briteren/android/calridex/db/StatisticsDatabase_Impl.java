package com.briteren.android.calridex.db;

import database.DbCallback;

import app.stats.GameStatisticsDao;
import app.stats.MultiRoleHolder;

import W3.g;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import r0.i_2;

import w0.c_2;

/**
 * Room implementation of StatisticsDatabase, creating the DAOs and clearing the tables.
 */
@SuppressWarnings( {"unchecked", "deprecation"} )
public final class StatisticsDatabase_Impl extends StatisticsDatabase {

    ///region Lazy initialization of the data access objects
    public volatile MultiRoleHolder _multiRoleHolder;

    public volatile GameStatisticsDao _gameStatisticsDao;


    // Double-checked locking on a volatile field. The DAO is built at most once, and other threads
    // see it fully constructed.
    @Override
    public final MultiRoleHolder getHandStatisticsDao() {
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

    // Same lazy, double-checked creation as the hand statistics DAO.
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
    public final v0.b_2 f(r0.b_2 config) {
        g _openCallback = new g(config, new DbCallback(this),
                "a45b643815e3b1d6fe33db97b99eb6a0", "bdba1e2634953524df15eddeff65b90a");
        Context context = config.a;
        U4.g.e( context, "context" );
        T0.d _helper = new T0.d(context, config.b, _openCallback, false);
        return config.c.d(_helper);
    }


    @Override
    public final i_2 e() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new i_2(this, _shadowTablesMap, _viewTables, "DealStatistics","GameStatistics");
    }


    // Empties both statistics tables. If a delete throws, super.n() is skipped, but super.k() and
    // the checkpoint still run.
    @Override
    public final void d() {
        super.a();
        c_2 _db = super.h().X();
        try {
            super.c();
            _db.e("DELETE FROM `DealStatistics`");
            _db.e("DELETE FROM `GameStatistics`");
            super.n();
        } finally {
            super.k();
            // Only the checkpoint's side effect is needed, so its result cursor is closed at once.
            _db.i("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.g()) {
                _db.e("VACUUM");
            }
        }
    }


    // Neither DAO uses type converters.
    @Override
    public final Map j() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MultiRoleHolder.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(GameStatisticsDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }


    // No auto-migration specs are registered.
    @Override
    public final Set i() {
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }


    // No auto-migrations are supplied.
    @Override
    public final List g(final LinkedHashMap autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }
    ///endregion
}
