/*
 * Backs RandomSource with the calling thread's ThreadLocalRandom, so threads never share a
 * generator.
 */
package app.random.threadlocal

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun random(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextPercent(): Int {
        // The upper bound is exclusive, so results run from 0 to 99.
        return ThreadLocalRandom.current().nextInt(0, 100)
    }
}
