// Stand-in for CameraX's Camera2CameraControlImpl, ZoomStateImpl and the zoom implementation (device: torch, zoom 1x-4x, capture-callback registry).
package app.cameracontrol

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import androidx.camera.lifecycle.CameraInfoImpl
import androidx.lifecycle.MutableLiveData
import app.futures.ResultCompleter
import app.preview.ZoomController

class ZoomState(@JvmField val minRatio: Float, @JvmField val maxRatio: Float) {
    @JvmField
    var ratio = minRatio
    @JvmField
    var linearZoom = 0f

    fun setZoom(ratio: Float) {
        require(ratio in minRatio..maxRatio) { "Requested zoomRatio $ratio is not within valid range [$minRatio , $maxRatio]" }
        this.ratio = ratio
        linearZoom = (ratio - minRatio) / (maxRatio - minRatio)
    }

    fun setLinearZoom(linear: Float) {
        require(linear in 0f..1f) { "Requested linearZoom $linear is not within valid range [0..1]" }
        linearZoom = linear
        ratio = minRatio + linear * (maxRatio - minRatio)
    }
}

class ZoomHandler {
    /** The ratio the sensor crop is set to. */
    @JvmField
    var appliedRatio = 1f

    fun applyZoom(ratio: Float, completer: ResultCompleter) {
        appliedRatio = ratio
        completer.set(null)
    }
}

class CameraControlImpl @JvmOverloads constructor(private val info: CameraInfoImpl? = null) {
    class CallbackRegistry {
        @JvmField
        val callbacks = HashSet<Any?>()
        @JvmField
        val executors = ArrayMap<Any?, Any?>()
    }

    @JvmField
    val callbackRegistry = CallbackRegistry()
    @JvmField
    var sessionUpdates = 0
    @JvmField
    val zoom = ZoomController(ZoomState(1f, 4f), ZoomHandler(), this, info?.zoom ?: MutableLiveData())

    /** The camera thread turns the torch on or off and then posts its state, 1 or 0; a camera without a flash unit fails. */
    fun enableTorch(enable: Boolean): ResultCompleter {
        val completer = ResultCompleter()
        if (info == null || !info.hasFlashUnit()) {
            completer.setException(IllegalStateException("No flash unit"))
            return completer
        }
        Handler(Looper.getMainLooper()).post {
            info.torch.setValue(if (enable) 1 else 0)
            completer.set(null)
        }
        return completer
    }

    fun setLinearZoom(linear: Float): ResultCompleter = zoom.setLinearZoom(linear)

    /** The repeating capture request is rebuilt with the current zoom and torch. */
    fun updateSession() {
        sessionUpdates++
    }
}
