// Stand-in for CameraX's UseCaseGroup (use cases bound together with their viewport), also serving as the SurfaceProcessorNode whose outputs are re-applied when invalidated.
package app.usecase

import app.camera.DisplayViewport
import app.processing.ProcessingNode

class CaseGroup @JvmOverloads constructor(
    @JvmField val useCases: List<Any?> = emptyList(),
    @JvmField val viewport: DisplayViewport? = null
) {
    @JvmField
    var node: ProcessingNode? = null
    @JvmField
    val outputs = LinkedHashMap<Any?, Any?>()

    /** Sends the output of [entry] (config to edge) again for the input of [input]. */
    fun applyEntry(input: ProcessingNode?, entry: Map.Entry<*, *>?) {
        node = input
        if (entry != null) outputs[entry.key] = entry.value
    }
}
