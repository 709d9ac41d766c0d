/*
 * createQuery always returns a delete of every DealStatistics row. The SharedSQLiteStatement base
 * compiles it once and reuses it from one call to the next.
 */
package statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Room statement shared by the statistics DAO; kind 11 deletes the deal statistics. */
public final class SharedStatement extends SharedSQLiteStatement {
    public final int kind;

    public SharedStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM DealStatistics";
    }
}
