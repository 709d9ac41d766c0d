/*
 * Holds one shared Random for animation choices; nextInt is synchronized on the single instance,
 * so concurrent callers take turns.
 */
package app.cards.geometry;

import java.util.Random;

/** The process-wide Random of the animations; callers lock on the instance. */
public final class AnimationRandom {
    private static final AnimationRandom INSTANCE = new AnimationRandom();

    public final Random random = new Random();

    public static AnimationRandom getInstance() {
        return INSTANCE;
    }

    public synchronized int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
