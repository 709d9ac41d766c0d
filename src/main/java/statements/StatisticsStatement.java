/*
 * Room calls createQuery for the SQL and bind for each entity, which fills the placeholders by
 * position in column order. Both methods switch on kind, so the query and the entity cast always
 * agree. With INSERT OR ABORT, a constraint conflict makes that insert fail.
 */
package statements;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.stats.DealStatisticsEntity;
import app.stats.GameStatisticsEntity;

import com.google.common.base.Joiner;

/**
 * Room insertion adapter of the statistics tables: kind 7 inserts a DealStatisticsEntity, any
 * other kind a GameStatisticsEntity. Values are bound as parameters; enums by their toString, as
 * the count queries bind them.
 */
public final class StatisticsStatement extends EntityInsertionAdapter<Object> {

    public final int kind;

    public StatisticsStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        if (kind == 7) {
            // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 gets the next
            // autoincrement id while a nonzero id is kept.
            return "INSERT OR ABORT INTO `DealStatistics` (`id`,`declarer`,`level`,`trumpSuit`,`winningRankDirection`,`totalTricks`) VALUES (nullif(?, 0),?,?,?,?,?)";
        }
        return "INSERT OR ABORT INTO `GameStatistics` (`id`,`gameType`,`level`,`scores`,`winningTeam`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement stmt, Object value) {
        if (kind == 7) {
            final DealStatisticsEntity deal = (DealStatisticsEntity) value;
            stmt.bindLong(1, deal.id);
            bindText(stmt, 2, deal.declarer);
            stmt.bindLong(3, deal.level);
            bindText(stmt, 4, deal.trumpSuit);
            bindText(stmt, 5, deal.winningRankDirection);
            stmt.bindLong(6, deal.totalTricks);
        } else {
            final GameStatisticsEntity game = (GameStatisticsEntity) value;
            stmt.bindLong(1, game.id);
            bindText(stmt, 2, game.gameType);
            bindText(stmt, 3, game.level);
            // Scores as "NS,EW", e.g. "8,6"
            bindText(stmt, 4, game.scores == null ? null : Joiner.on(',').join(game.scores));
            bindText(stmt, 5, game.winningTeam);
        }
    }

    /**
     * Null binds SQL NULL; anything else binds its toString, which for an enum is its name unless
     * toString is overridden.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, Object value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value.toString());
        }
    }
}
