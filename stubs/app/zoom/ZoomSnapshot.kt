// Stand-in for CameraX's ImmutableZoomState.
package app.zoom

import app.cameracontrol.ZoomState

class ZoomSnapshot(
    @JvmField val ratio: Float,
    @JvmField val linearZoom: Float,
    @JvmField val minRatio: Float,
    @JvmField val maxRatio: Float
) {
    companion object {
        @JvmStatic
        fun of(state: ZoomState) = ZoomSnapshot(state.ratio, state.linearZoom, state.minRatio, state.maxRatio)
    }
}
