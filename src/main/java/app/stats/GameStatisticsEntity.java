/*
 * Holds one finished game's statistics row; only id is mutable and it starts at 0.
 */
package app.stats;

import java.util.List;

import calridex.game.GameType;

import cards.Partnership;

/**
 * One finished game: its type, the computer level ("1".."6" or "CUSTOM"), the final scores
 * (North-South, East-West) and the winning team.
 */
public final class GameStatisticsEntity {

    public int id;

    public final GameType gameType;

    public final String level;

    /**
     * The list is stored as given, not copied, so later changes by the caller show through.
     */
    public final List<Integer> scores;

    public final Partnership winningTeam;

    public GameStatisticsEntity(GameType gameType, String level, List<Integer> scores, Partnership winningTeam) {
        this.gameType = gameType;
        this.level = level;
        this.scores = scores;
        this.winningTeam = winningTeam;
    }
}
