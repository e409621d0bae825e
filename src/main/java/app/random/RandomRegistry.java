/*
 * One process-wide random source: a thread-local one from API 24 on, and RandomHolder on older
 * versions.
 */
package app.random;

import android.os.Build;

import app.random.threadlocal.ThreadLocalRandomSource;

/** The shared random source. */
public final class RandomRegistry {
    public static final RandomSource source = Build.VERSION.SDK_INT >= 24 ? new ThreadLocalRandomSource() : new RandomHolder();
    public static final RandomGuard guard = new RandomGuard();
}
