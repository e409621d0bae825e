// Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver (handed the completer of a new future).
package G

interface c_2 {
    fun c(completer: W.i_2): Any?
}
