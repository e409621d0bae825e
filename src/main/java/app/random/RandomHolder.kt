package app.random

import B5.c_2
import java.util.Random

class RandomHolder : RandomSource() {
    val randoms: c_2
    override fun random(): Random {
        // The value held by randoms must be a java.util.Random, or this cast throws.
        return randoms.get() as Random
    }

    init {
        randoms = c_2(2)
    }
}
