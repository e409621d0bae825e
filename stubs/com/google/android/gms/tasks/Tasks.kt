// Stand-in for Play services Tasks: Task, TaskExecutors.MAIN_THREAD and the success, failure and complete listeners.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object TaskExecutors {
    @JvmField
    val MAIN_THREAD: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

fun interface OnSuccessListener {
    fun onSuccess(result: Any?)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCompleteListener {
    fun onComplete(task: Task)
}

/** A task; each listener runs on its executor once the task is complete (at once when it already is). */
class Task {
    @JvmField
    var complete = false
    @JvmField
    var result: Any? = null
    @JvmField
    var exception: Exception? = null
    private val pending = ArrayList<Runnable>()

    fun setResult(value: Any?) = finish { result = value }

    fun setException(e: Exception) = finish { exception = e }

    private fun finish(outcome: () -> Unit) {
        val listeners = synchronized(this) {
            check(!complete) { "Task is already complete" }
            outcome()
            complete = true
            ArrayList(pending).also { pending.clear() }
        }
        listeners.forEach { it.run() }
    }

    private fun on(executor: Executor, listener: Runnable): Task {
        val now = synchronized(this) { complete.also { if (!it) pending.add { executor.execute(listener) } } }
        if (now) executor.execute(listener)
        return this
    }

    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener) = on(executor) { if (exception == null) listener.onSuccess(result) }

    fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = on(executor) { exception?.let { listener.onFailure(it) } }

    /** The listener runs on the main thread. */
    fun addOnCompleteListener(listener: OnCompleteListener) = on(TaskExecutors.MAIN_THREAD) { listener.onComplete(this) }
}
