// Stand-in for CameraX's SurfaceRequest: a Surface asked for at a resolution; completer gets the Surface (null when declined).
package app.camera

import android.util.Size
import app.futures.ResultCompleter

class PreviewSurfaceRequest(val resolution: Size) {
    val completer = ResultCompleter()
    var declined = false

    fun declineSurface() {
        declined = true
    }
}
