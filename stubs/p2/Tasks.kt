// Stand-in for Play services Tasks: Task (n_2), TaskExecutors.MAIN_THREAD (h.a) and the success, failure and complete listeners.
package p2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object h {
    @JvmField
    val a: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

fun interface e_2 {
    fun onSuccess(result: Any?)
}

fun interface d_2 {
    fun onFailure(e: Exception)
}

fun interface c_2 {
    fun onComplete(task: n_2)
}

/** A task; each listener runs on its executor once the task is complete (at once when it already is). */
class n_2 {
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

    private fun on(executor: Executor, listener: Runnable): n_2 {
        val now = synchronized(this) { complete.also { if (!it) pending.add { executor.execute(listener) } } }
        if (now) executor.execute(listener)
        return this
    }

    /** addOnSuccessListener */
    fun b(executor: Executor, listener: e_2) = on(executor) { if (exception == null) listener.onSuccess(result) }

    /** addOnFailureListener */
    fun a(executor: Executor, listener: d_2) = on(executor) { exception?.let { listener.onFailure(it) } }

    /** addOnCompleteListener, on the main thread */
    fun g(listener: c_2) = on(h.a) { listener.onComplete(this) }
}
