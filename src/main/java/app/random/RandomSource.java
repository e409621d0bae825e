package app.random;

import java.util.Random;

/** A source of random draws backed by a java.util.Random. */
public abstract class RandomSource {
    public abstract Random random();

    public int nextInt() {
        return random().nextInt();
    }

    public int nextInt(int bound) {
        return random().nextInt(bound);
    }

    public long nextLong() {
        return random().nextLong();
    }

    public int nextPercent() {
        return random().nextInt(100);
    }
}
