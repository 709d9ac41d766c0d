/*
 * SQLiteOpenHelper calls onCreate only when it creates the database file, building gameResults
 * (type, level, result) and handResults (type, level), each with an autoincrement id. onUpgrade
 * does nothing, so opening with a higher version leaves the existing tables as they are.
 */
package legacy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The results database of earlier versions (gameResults.db), read once to seed the statistics.
 * On a fresh install it creates the empty tables, so the seeding finds no rows.
 */
public final class GameResultsOpenHelper extends SQLiteOpenHelper {

    public GameResultsOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE gameResults (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, level TEXT, result TEXT)");
        db.execSQL("CREATE TABLE handResults (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, level TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
