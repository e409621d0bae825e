// Stand-in for androidx.core's WindowInsetsCompat (equal when its values are; d() is the top inset).
package r0

data class x0_2(val a: u0_2) {
    fun d(): Int = a.top
}
