// Stand-in for CameraX's TextureViewImpl (the surface state a release task clears).
package app.tasks

import app.camera.PreviewSurfaceRequest
import concurrent.ReleaseFuture
import listener.SurfaceListener

class TextureViewImpl {
    var surfaceListener: SurfaceListener? = null
    var releaseFuture: ReleaseFuture? = null
    var surfaceRequest: PreviewSurfaceRequest? = null
}
