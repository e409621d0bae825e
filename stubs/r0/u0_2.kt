// Stand-in for androidx.core's WindowInsetsCompat.Impl (the top inset; m() tells whether they were consumed).
package r0

data class u0_2(val top: Int, val consumed: Boolean) {
    fun m(): Boolean = consumed
}
