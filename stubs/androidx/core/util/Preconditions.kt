// Stand-in for androidx.core's Preconditions.checkState.
package androidx.core.util

object Preconditions {
    @JvmStatic
    fun checkState(state: Boolean, message: String) = check(state) { message }
}
