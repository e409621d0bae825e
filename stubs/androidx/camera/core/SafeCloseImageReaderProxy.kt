// Stand-in for CameraX's SafeCloseImageReaderProxy (closed when its capture future fails).
package androidx.camera.core

fun interface SafeCloseImageReaderProxy {
    fun close()
}
