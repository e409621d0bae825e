// Stand-in for CameraX's SafeCloseImageReaderProxy (closed when its capture future fails).
package B

fun interface N_2 {
    fun close()
}
