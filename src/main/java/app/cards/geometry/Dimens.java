package app.cards.geometry;

import java.util.Random;

/** The process-wide Random of the animations; callers lock on the instance. */
public final class Dimens {
    private static final Dimens INSTANCE = new Dimens();

    public final Random random = new Random();

    public static Dimens getInstance() {
        return INSTANCE;
    }

    public synchronized int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
