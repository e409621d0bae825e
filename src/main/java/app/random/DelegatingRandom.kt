/*
 * A java.util.Random whose calls all go to RandomRegistry.source, looked up on each call. nextInt
 * and nextLong use the source's own methods, and the rest go through source.random(). setSeed
 * ignores its value: it sets a flag and throws once that flag is set.
 */
package app.random

import java.util.Random

class DelegatingRandom : Random() {
    val guard: RandomGuard
    var seeded = false

    init {
        guard = RandomRegistry.guard
    }

    /**
     * Keeps the top bits of one int. For example, bits 8 shifts right by 24, giving 0..255. The
     * mask is all ones for bits 1..32 and zero for bits 0, so 0 bits returns 0 rather than the
     * unshifted int.
     */
    public override fun next(bits: Int): Int {
        return RandomRegistry.source.random().nextInt()
            .ushr(32 - bits) and (-bits shr 31)
    }

    override fun nextBoolean(): Boolean {
        return RandomRegistry.source.random().nextBoolean()
    }

    override fun nextBytes(bytes: ByteArray) {
        RandomRegistry.source.random().nextBytes(bytes)
    }

    override fun nextDouble(): Double {
        return RandomRegistry.source.random().nextDouble()
    }

    override fun nextFloat(): Float {
        return RandomRegistry.source.random().nextFloat()
    }

    override fun nextInt(): Int {
        return RandomRegistry.source.nextInt()
    }

    override fun nextInt(n: Int): Int {
        return RandomRegistry.source.nextInt(n)
    }

    override fun nextLong(): Long {
        return RandomRegistry.source.nextLong()
    }

    override fun setSeed(seed: Long) {
        if (seeded) {
            throw UnsupportedOperationException("Setting seed is not supported.")
        }
        seeded = true
    }
}
