// Stand-in for Guava's FutureCallback.
package W

interface j_2 {
    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)
}
