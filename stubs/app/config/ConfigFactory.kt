// Stand-in for CameraX's ImageAnalysis.Builder: the options an analysis use case is built from.
package app.config

import app.delegate.MutableOptions

class ConfigFactory(@JvmField val kind: Int) {
    @JvmField
    val options = MutableOptions()
}
