// Stand-in for AndroidX CallbackToFutureAdapter.Completer: keeps the first outcome it is given.
package app.futures

class ResultCompleter {
    @Volatile
    @JvmField
    var done = false
    @JvmField
    var value: Any? = null
    @JvmField
    var error: Throwable? = null

    @Synchronized
    fun set(result: Any?): Boolean {
        if (done) return false
        value = result
        done = true
        return true
    }

    @Synchronized
    fun setException(t: Throwable): Boolean {
        if (done) return false
        error = t
        done = true
        return true
    }
}
