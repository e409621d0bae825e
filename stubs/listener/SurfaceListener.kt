// Stand-in for CameraX's PreviewView OnSurfaceNotInUseListener.
package listener

fun interface SurfaceListener {
    fun onSurfaceNotInUse()
}
