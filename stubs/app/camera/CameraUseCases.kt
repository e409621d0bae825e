// Stand-in for CameraX's use cases and their grouping: ImageAnalysis, UseCaseGroup.Builder, ViewPort, CameraSelector and the camera-state error.
package app.camera

import androidx.camera.core.ImageProxy
import app.analysis.FrameAnalyzer
import app.delegate.AnalysisOptions
import app.usecase.CaseGroup
import java.util.concurrent.Executor

class CameraStateException(message: String?) : Exception(message)

class DisplayViewport(@JvmField val width: Int, @JvmField val height: Int, @JvmField val rotation: Int)

class LensSelector(@JvmField val facing: Int) {
    companion object {
        @JvmField
        val DEFAULT = LensSelector(1)
    }
}

class CaseGroupBuilder {
    @JvmField
    val useCases = ArrayList<Any>()
    @JvmField
    var viewport: DisplayViewport? = null

    fun build(): CaseGroup {
        require(useCases.isNotEmpty()) { "UseCase must not be empty." }
        return CaseGroup(ArrayList(useCases), viewport)
    }
}

class FrameAnalysis(@JvmField val config: AnalysisOptions) {
    @JvmField
    var executor: Executor? = null
    @JvmField
    var analyzer: FrameAnalyzer? = null
    /** The bound camera that feeds this use case; null once unbound. */
    @Volatile
    @JvmField
    var camera: Any? = null

    fun setAnalyzer(executor: Executor, analyzer: FrameAnalyzer?) {
        this.executor = executor
        this.analyzer = analyzer
    }

    /** Sends one frame after delayMs on the analysis executor, and the next one when it is closed, while [source] stays bound. */
    fun feed(source: Any, width: Int, height: Int, pixels: IntArray, delayMs: Long) {
        val target = analyzer ?: return
        executor?.execute {
            if (delayMs > 0) Thread.sleep(delayMs)
            if (camera === source) {
                target.analyze(ImageProxy(width, height, 0, pixels, Runnable { feed(source, width, height, pixels, 100) }))
            }
        }
    }
}
