// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer (completes once, with a value or an error).
package W

class i_2 {
    var done = false
    var value: Any? = null
    var error: Throwable? = null

    fun a(v: Any?): Boolean = !done && run { value = v; done = true; true }

    fun b(t: Throwable): Boolean = !done && run { error = t; done = true; true }
}
