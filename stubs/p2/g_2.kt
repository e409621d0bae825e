// Stand-in for Play services' TaskCompletionSource (its task a completes once).
package p2

class g_2 {
    val a = Task()

    fun b(result: Any?) = a.set(result)

    class Task {
        var complete = false
        var result: Any? = null

        fun set(r: Any?): Boolean = !complete && run { result = r; complete = true; true }

        /** Completes the task with no result. */
        fun j() = set(null)
    }
}
