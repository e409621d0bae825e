/*
 * Supplies each caller the Random held in a RandomThreadLocal built with argument 2.
 */
package app.random

import java.util.Random

class RandomHolder : RandomSource() {
    val randoms: RandomThreadLocal
    override fun random(): Random {
        return randoms.get() as Random
    }

    init {
        randoms = RandomThreadLocal(2)
    }
}
