// Stand-in for Play services' TaskCompletionSource (its task completes once).
package com.google.android.gms.tasks

class TaskCompletionSource {
    val task = Task()

    fun setResult(result: Any?) = task.trySetResult(result)

    class Task {
        var complete = false
        var result: Any? = null

        fun trySetResult(r: Any?): Boolean = !complete && run { result = r; complete = true; true }

        /** Completes the task with no result. */
        fun completeWithoutResult() = trySetResult(null)
    }
}
