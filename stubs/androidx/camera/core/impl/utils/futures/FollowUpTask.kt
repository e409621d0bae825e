// Stand-in for CameraX's follow-up task run when a future succeeds.
package androidx.camera.core.impl.utils.futures

fun interface FollowUpTask {
    fun run()
}
