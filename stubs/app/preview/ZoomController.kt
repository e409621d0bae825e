// Stand-in for CameraX's ZoomControl: sets the zoom state, publishes it, and applies it on the camera's executor through CameraTask kind 17.
package app.preview

import androidx.lifecycle.MutableLiveData
import app.cameracontrol.CameraControlImpl
import app.cameracontrol.ZoomHandler
import app.cameracontrol.ZoomState
import app.delegate.CameraTask
import app.futures.ResultCompleter
import app.zoom.ZoomSnapshot
import java.util.concurrent.Executor

class ZoomController(
    @JvmField val zoomState: ZoomState,
    @JvmField val zoomHandler: ZoomHandler,
    @JvmField val control: CameraControlImpl,
    @JvmField val liveData: MutableLiveData
) {
    @Volatile
    @JvmField
    var active = true
    @JvmField
    var executor = Executor { it.run() }

    init {
        publishState(ZoomSnapshot.of(zoomState))
    }

    fun publishState(snapshot: ZoomSnapshot) {
        liveData.setValue(snapshot)
    }

    fun setLinearZoom(linear: Float): ResultCompleter {
        val snapshot = synchronized(zoomState) {
            // An out-of-range value throws IllegalArgumentException here, while CameraX's
            // ZoomControl returns a failed future instead.
            zoomState.setLinearZoom(linear)
            ZoomSnapshot.of(zoomState)
        }
        publishState(snapshot)
        val completer = ResultCompleter()
        executor.execute(CameraTask(this, completer, snapshot, 17))
        return completer
    }
}
