// Stand-in for androidx.core's Preconditions.checkState.
package app.compat

object u6_2 {
    @JvmStatic
    fun f(message: String, state: Boolean) = check(state) { message }
}
