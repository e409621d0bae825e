// Stand-in for CameraX's ImageProxy: one camera frame of ARGB pixels; closing it lets the camera send the next.
package androidx.camera.core

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicBoolean

class ImageProxy(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val rotationDegrees: Int,
    private val pixels: IntArray,
    private val onClose: Runnable?
) {
    private val closed = AtomicBoolean()

    fun toBitmap(): Bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)

    fun close() {
        if (closed.compareAndSet(false, true)) onClose?.run()
    }
}
