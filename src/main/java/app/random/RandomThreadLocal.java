/*
 * Gives each thread its own value, created on that thread's first get(). Kind 2 gets a new Random;
 * any other kind gets null.
 */
package app.random;

import java.util.Random;

/** Per-thread values; kind 2 holds a java.util.Random. */
public final class RandomThreadLocal extends ThreadLocal {
    public final int kind;

    public RandomThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return kind == 2 ? new Random() : null;
    }
}
