// Stand-in for CameraX's SurfaceViewImpl (device: the SurfaceView and its surface-request callback).
package app.preview

import android.util.Size
import android.view.SurfaceView
import app.camera.PreviewSurfaceRequest
import app.work.PendingTask

class SurfacePreview(val surfaceView: SurfaceView) {
    val surfaceCallback = Callback(this)

    class Callback(val owner: SurfacePreview) {
        var request: PreviewSurfaceRequest? = null
        var listener: PendingTask? = null
        var targetSize: Size? = null
        /** The size of the holder's current surface (set when the surface changes). */
        var currentSize: Size? = null
        /** Whether the current surface was handed to the request. */
        var surfaceReady = false
        /** Set when a provided surface was lost; the next request is then declined. */
        var invalidated = false

        /** A request still waiting for its surface is declined. */
        fun cancelPending() {
            if (!surfaceReady) request?.declineSurface()
        }

        /** Hands the current surface to the request when it has the target size. */
        fun tryComplete(): Boolean {
            val pending = request
            if (pending == null || surfaceReady || currentSize != targetSize) return false
            pending.completer.set(owner.surfaceView.holder.surface)
            surfaceReady = true
            return true
        }
    }
}
