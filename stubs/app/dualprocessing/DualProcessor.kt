// Stand-in for CameraX's DualSurfaceProcessor (GL device: its renderer and released flag).
package app.dualprocessing

import app.processing.Renderer

class DualProcessor {
    var released = false
    val renderer = Renderer()
}
