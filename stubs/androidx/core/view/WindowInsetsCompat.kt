// Stand-in for androidx.core's WindowInsetsCompat (equal when its values are; getSystemWindowInsetTop() is the top inset).
package androidx.core.view

data class WindowInsetsCompat(val impl: Impl) {
    fun getSystemWindowInsetTop(): Int = impl.top

    // Stand-in for androidx.core's WindowInsetsCompat.Impl (the top inset; isConsumed() tells whether they were consumed).
    data class Impl(val top: Int, val consumed: Boolean) {
        fun isConsumed(): Boolean = consumed
    }
}
