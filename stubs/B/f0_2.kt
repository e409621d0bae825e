// Stand-in for CameraX's Preview use case: hands each frame the camera sends it to the surface provider, on the provider's executor.
package B

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

open class f0_2 {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(frame: Bitmap?)
    }

    @JvmField
    var provider: SurfaceProvider? = null
    @JvmField
    var providerExecutor: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }

    /** setSurfaceProvider */
    fun B(surfaceProvider: SurfaceProvider?) {
        provider = surfaceProvider
    }

    fun show(frame: Bitmap?) {
        val target = provider ?: return
        providerExecutor.execute { target.onSurfaceRequested(frame) }
    }
}
