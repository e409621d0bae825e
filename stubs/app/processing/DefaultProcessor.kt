// Stand-in for CameraX's DefaultSurfaceProcessor (GL device: its renderer and released flag).
package app.processing

import app.camera.DynamicRangeSpec

class DefaultProcessor {
    var released = false
    val renderer = Renderer()
}

/** OpenGlRenderer: set up once, for a dynamic range. */
class Renderer {
    var range: DynamicRangeSpec? = null

    fun configure(r: DynamicRangeSpec?) {
        check(range == null) { "OpenGlRenderer is already initialized" }
        range = requireNotNull(r) { "No dynamic range" }
    }
}

/** SurfaceProcessorNode's input edge. */
class ProcessingNode
