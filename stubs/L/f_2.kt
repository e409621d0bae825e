// Stand-in for CameraX's follow-up task run when a future succeeds.
package L

fun interface f_2 {
    fun run()
}
