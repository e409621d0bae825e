// Stand-in for CameraX's Preview.Builder: the options a preview use case is built from.
package app.builder

import app.delegate.MutableOptions

class MultiBuilder(@JvmField val kind: Int) {
    @JvmField
    val options = MutableOptions()
}
