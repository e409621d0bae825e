// Stand-in for CameraX's Preview use case: hands each frame the camera sends it to the surface provider, on the provider's executor.
package androidx.camera.core

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.delegate.PreviewOptions
import java.util.concurrent.Executor

class Preview(@JvmField val config: PreviewOptions) {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(frame: Bitmap?)
    }

    @JvmField
    var provider: SurfaceProvider? = null
    @JvmField
    var providerExecutor: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        provider = surfaceProvider
    }

    fun show(frame: Bitmap?) {
        val target = provider ?: return
        providerExecutor.execute { target.onSurfaceRequested(frame) }
    }

    companion object {
        @JvmField
        val DEFAULT_EXECUTOR: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
    }
}
