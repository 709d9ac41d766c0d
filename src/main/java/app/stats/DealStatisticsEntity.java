/*
 * Holds one deal's statistics row; every field except id is fixed at construction.
 */
package app.stats;

import cards.BidLevel;
import cards.Seat;
import cards.TrumpSuit;

/**
 * One played deal: the declarer, the contract (level, trump suit, high or low) and the tricks the
 * declaring side took.
 */
public final class DealStatisticsEntity {

    /**
     * The only mutable field; it starts at 0.
     */
    public int id;

    public final Seat declarer;

    public final int level;

    public final TrumpSuit trumpSuit;

    public final BidLevel winningRankDirection;

    /**
     * Counted for the declaring side only, per the class comment.
     */
    public final int totalTricks;

    public DealStatisticsEntity(Seat declarer, int level, TrumpSuit trumpSuit, BidLevel winningRankDirection, int totalTricks) {
        this.declarer = declarer;
        this.level = level;
        this.trumpSuit = trumpSuit;
        this.winningRankDirection = winningRankDirection;
        this.totalTricks = totalTricks;
    }
}
