// Room open-helper and ads histogram roles of game.state.GameCoordinator, a merged class: the
// statistics database uses androidx.room.RoomOpenHelper and nothing on a job path reaches the ads
// role, so they are kept here, unchanged, outside the build. The built class now types its fields for
// the review (screen, reviewData, phaseHandler, currentPhase), so these roles would need fields of their own.

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.emoji2.text.m_2;
import closeable.AlertHelper;
import collections.EmptyList;
import dbmigration.Migration;
import migrationstore.MigrationMap;
import model.DatabaseSpec;
import roomconfig.DbConfig;
import roomdelegate.SchemaHelper;
import schema.SchemaResult;
import sqlite.SqlDatabase;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeMap;

/**
 * In the merged class the fields were typed Object and filled differently by each constructor, for either review or a
 * database open helper. Each method casts them to the type it needs, so a method used on an
 * instance built the other way throws ClassCastException.
 */
public final class GameCoordinator {

    /**
     * names go to phaseHandler, values to currentPhase and extraValues to identityHash as double
     * arrays; legacyHash becomes an int array as long as values. Every value must be a Double, or
     * the cast or unboxing throws.
     */
    public GameCoordinator(DatabaseSpec spec) {
        // Only an ArrayList is accepted here, and its size i sets the length of the names array
        // and of legacyHash. If names is shorter, the remaining slots of the String array are
        // null. If it is longer, toArray returns a new, longer array.
        ArrayList values = (ArrayList) spec.values;
        int i = values.size();
        this.phaseHandler = (String[]) ((ArrayList) spec.names).toArray(new String[i]);
        int size = values.size();
        // Each element is cast to Double and unboxed into a primitive slot, so a null element
        // throws NullPointerException and any other type throws ClassCastException.
        double[] dVal = new double[size];
        for (int index = 0; index < dVal.length; index++) {
            dVal[index] = (Double) values.get(index);
        }
        this.currentPhase = dVal;
        // extraValues is converted the same way but sized by its own length, so identityHash need
        // not match currentPhase in length.
        ArrayList values2 = (ArrayList) spec.extraValues;
        int size2 = values2.size();
        double[] dVAlues2 = new double[size2];
        for (int index = 0; index < dVAlues2.length; index++) {
            dVAlues2[index] = (Double) values2.get(index);
        }
        this.identityHash = dVAlues2;
        // legacyHash starts as a zero-filled int array with one slot per value. Nothing in this
        // constructor writes to it.
        this.legacyHash = new int[i];
        // In this form humanSeat is always 0, while the open-helper form stores the schema version
        // there.
        this.humanSeat = 0;
    }

    /**
     * Open-helper form: humanSeat holds the schema version, phaseHandler the config, currentPhase
     * the schema helper, and the two strings the hashes accepted in onOpen.
     */
    public GameCoordinator(DbConfig dbConfig, SchemaHelper helper, String identityHash, String legacyHash) {
        // The version is copied as an int, so a later change to helper.version does not alter
        // humanSeat.
        int version = helper.version;
        this.humanSeat = version;
        this.phaseHandler = dbConfig;
        this.currentPhase = helper;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    /**
     * ":memory:", matched ignoring case, names an in-memory database with no file to delete.
     */
    public static void deleteDatabaseFile(String databasePath) {
        // A null path throws NullPointerException here, before any trimming.
        if (!databasePath.equalsIgnoreCase(":memory:")) {
            // Trim leading and trailing whitespace and control characters before checking for an empty path
            int spaceCount = 0;
            // secondTest walks in from the left and firstTest from the right. While spaceCount is
            // 0 the left edge is still being trimmed.
            int firstTest = databasePath.length() - 1;
            int secondTest = 0;
            boolean testBoolean;
            // For example, " db " trims to "db"; a path made only of characters at or below code
            // 32 trims to empty and nothing is deleted.
            while (secondTest <= firstTest) {
                if (spaceCount == 0) {
                    testBoolean = databasePath.charAt(secondTest) <= 32;
                } else {
                    testBoolean = databasePath.charAt(firstTest) <= 32;
                }
                // After the first left character above 32 is found, spaceCount becomes 1 and the
                // loop trims only the right edge. It ends at the first right character above 32,
                // or when the edges cross on an all-blank path.
                if (spaceCount == 0) {
                    if (!testBoolean) {
                        spaceCount = 1;
                    } else {
                        secondTest++;
                    }
                } else if (!testBoolean) {
                    break;
                } else {
                    firstTest--;
                }
            }
            // The trimmed text only decides whether to delete. The File is still built from the
            // untrimmed path, so " db " deletes a file whose name keeps its spaces.
            if (databasePath.subSequence(secondTest, firstTest + 1).toString().length() != 0) {
                // Failures while deleting are swallowed, so a missing or locked file does not stop
                // the caller.
                try {
                    File file = new File(databasePath);
                    // SQLiteDatabase.deleteDatabase also removes the journal and related companion
                    // files that sit next to the database file.
                    SQLiteDatabase.deleteDatabase(file);
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * onCreate, onOpen and migrate call this only after the schema has passed validation. Because
     * of the cast, it works only on an instance built by the open-helper constructor.
     */
    public void createMasterTable(SqlDatabase sqlDatabase) {
        // A single row with id 42 holds the identity hash; INSERT OR REPLACE keeps it to one row.
        sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + ((String) this.identityHash) + "')");
    }

    public void onConfigure(SqlDatabase sqlDatabase) {
    }

    public void onCreate(SqlDatabase sqlDatabase) {
        boolean emptyDatabase;
        // The table count must be read before createAllTables, which would otherwise make every
        // database look pre-packaged.
        Cursor rawQuery = sqlDatabase.query("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'");
        try {
            // If moveToFirst finds no row, emptyDatabase is false, so the database is treated as
            // pre-packaged and validated.
            if (rawQuery.moveToFirst() && rawQuery.getInt(0) == 0) {
                emptyDatabase = true;
            } else {
                emptyDatabase = false;
            }
        } catch (Throwable th) {
            // The cursor is closed on both paths; on failure the throwable is passed along and
            // rethrown.
            AlertHelper.closeFinally(rawQuery, th);
            // The original throwable is rethrown after closeFinally has closed the cursor.
            throw th;
        }
        AlertHelper.closeFinally(rawQuery, null);
        SchemaHelper schemaHelper = (SchemaHelper) this.currentPhase;
        // Tables are created before validation, so a pre-packaged database is checked with the
        // full schema in place.
        schemaHelper.createAllTables(sqlDatabase);
        // A database that already has tables is pre-packaged and must be validated
        if (!emptyDatabase) {
            SchemaResult validationResult = schemaHelper.onValidateSchema(sqlDatabase);
            if (!validationResult.isValid) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + validationResult.message);
            }
        }
        // The hash is written only after validation passes, so a rejected database gets no hash
        // row.
        createMasterTable(sqlDatabase);
        // The helper's own onCreate runs last, after the hash row exists.
        schemaHelper.onCreate(sqlDatabase);
    }

    public void onOpen(SqlDatabase sqlDatabase) {
        boolean hasMasterTable;
        String identityHash = null;
        // With a master table, the stored hash must match one of the two expected hashes; without
        // one, the schema is validated and the hash written then.
        Cursor rawQuery = sqlDatabase.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'");
        try {
            // The query selects the constant 1, so any returned row makes hasMasterTable true. No
            // row leaves it false.
            if (rawQuery.moveToFirst() && rawQuery.getInt(0) != 0) {
                hasMasterTable = true;
            } else {
                hasMasterTable = false;
            }
        } catch (Throwable th) {
            AlertHelper.closeFinally(rawQuery, th);
            throw th;
        }
        AlertHelper.closeFinally(rawQuery, null);
        boolean checkIdentity = hasMasterTable;
        SchemaHelper schemaHelper = (SchemaHelper) this.currentPhase;
        if (checkIdentity) {
            // Row 42 is the only row createMasterTable writes, and LIMIT 1 reads at most that one
            // value.
            m_2 foundHashQuery = new m_2("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
            Cursor identityHashCursor = sqlDatabase.queryStatement(foundHashQuery);
            try {
                if (identityHashCursor.moveToFirst()) {
                    identityHash = identityHashCursor.getString(0);
                }
            } catch (Throwable th) {
                AlertHelper.closeFinally(identityHashCursor, th);
                throw th;
            }
            AlertHelper.closeFinally(identityHashCursor, null);
            // With no row 42 the found hash stays null, and both comparisons fail.
            if (!((String) this.identityHash).equals(identityHash) && !((String) this.legacyHash).equals(identityHash)) {
                throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. You can simply fix this by increasing the version number. Expected identity hash: " + ((String) this.identityHash) + ", found: " + identityHash);
            }
        } else {
            // A database with no master table is validated first. Writing the hash then means the
            // next open takes the hash-check branch instead.
            SchemaResult validationResult = schemaHelper.onValidateSchema(sqlDatabase);
            if (validationResult.isValid) {
                createMasterTable(sqlDatabase);
            } else {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + validationResult.message);
            }
        }
        // The helper's onOpen runs only after the identity check or the validation has passed.
        // Either failure throws before reaching it.
        schemaHelper.onOpen(sqlDatabase);
        // The config is dropped after opening; a later migrate call then sees null and reaches the
        // final throw.
        this.phaseHandler = null;
    }

    /**
     * On upgrade the highest target not past newVersion is taken at each step, and on downgrade
     * the lowest target not below it. For 1 to 4 with 1→2, 1→3 and 3→4, the path is 1→3 then 3→4.
     * A version with no usable step makes the path null.
     */
    public void migrate(SqlDatabase sqlDatabase, int oldVersion, int newVersion) {
        // After onOpen has set phaseHandler to null, config is null and the method goes straight
        // to the final throw.
        DbConfig config = (DbConfig) this.phaseHandler;
        SchemaHelper schemaHelper = (SchemaHelper) this.currentPhase;
        if (config != null) {
            MigrationMap migrationMap = config.migrationContainer;
            Object migrationPath;
            if (oldVersion != newVersion) {
                // The direction decides both the loop condition and the order in which targets are
                // tried.
                boolean upgrade = newVersion > oldVersion;
                ArrayList path = new ArrayList<>();
                int current = oldVersion;
                // Walk towards the target version, each time taking the furthest reachable migration
                while (upgrade ? current < newVersion : current > newVersion) {
                    // migrations is keyed by start version, and each entry maps target versions to
                    // migrations in a TreeMap. A start version with no entry ends the search with
                    // no path.
                    TreeMap targets = (TreeMap) ((LinkedHashMap) migrationMap.migrations).get(current);
                    boolean found = false;
                    if (targets != null) {
                        // Upgrades iterate keys from highest to lowest, so the first accepted key
                        // is the furthest step. Downgrades iterate from lowest to highest, so the
                        // first accepted key is the lowest allowed target.
                        Iterator iterator = (upgrade ? targets.descendingKeySet() : targets.keySet()).iterator();
                        while (iterator.hasNext()) {
                            Integer targetVersion = (Integer) iterator.next();
                            if (upgrade) {
                                // An upgrade step from 1 toward 4 accepts targets 2 through 4. A
                                // target of 5, or one not above current, is skipped.
                                if (current + 1 > targetVersion || targetVersion > newVersion) {
                                    continue;
                                }
                            } else {
                                // A downgrade step from 5 toward 2 accepts targets 2 through 4.
                                // Targets below 2, or not below current, are skipped.
                                if (newVersion > targetVersion || targetVersion >= current) {
                                    continue;
                                }
                            }
                            path.add(targets.get(targetVersion));
                            current = targetVersion;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // A null path skips the migration block and falls to the
                        // destructive-migration decision below.
                        path = null;
                        break;
                    }
                }
                migrationPath = path;
            } else {
                // Equal versions give an empty path, so only validation and the hash write run.
                migrationPath = EmptyList.INSTANCE;
            }
            if (migrationPath != null) {
                // onPreMigrate runs once before all steps and validation once after them; the hash
                // is only rewritten if the result is valid.
                schemaHelper.onPreMigrate(sqlDatabase);
                // The migrations run in the order the walk found them, from oldVersion to
                // newVersion.
                for (Migration migration : (Iterable<Migration>) migrationPath) {
                    migration.migrate(sqlDatabase);
                }
                SchemaResult schemaResult = schemaHelper.onValidateSchema(sqlDatabase);
                if (!schemaResult.isValid) {
                    throw new IllegalStateException("Migration didn't properly handle: " + schemaResult.message);
                }
                createMasterTable(sqlDatabase);
                return;
            }
        }
        // Reached with a non-null config only when no migration path was found.
        if (config != null) {
            boolean migrationRequired = false;
            // Migration is required only when requireMigration is set, the change is not a
            // downgrade that allows destructive migration, and oldVersion is not in
            // migrationNotRequiredFrom. Otherwise every table is dropped and recreated and their
            // data is lost.
            if ((oldVersion <= newVersion || !config.allowDestructiveMigrationOnDowngrade) && config.requireMigration) {
                Set notRequiredFrom = config.migrationNotRequiredFrom;
                if (notRequiredFrom == null || !notRequiredFrom.contains(oldVersion)) {
                    migrationRequired = true;
                }
            }
            if (!migrationRequired) {
                // Tables are dropped before they are recreated, so no rows survive from the old
                // schema.
                schemaHelper.dropAllTables(sqlDatabase);
                schemaHelper.createAllTables(sqlDatabase);
                return;
            }
        }
        // Reached when there is no config, or when a migration is required but no path was found.
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
    }
}
