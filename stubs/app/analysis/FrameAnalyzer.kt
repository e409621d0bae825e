// Stand-in for CameraX's ImageAnalysis.Analyzer.
package app.analysis

import androidx.camera.core.ImageProxy

fun interface FrameAnalyzer {
    fun analyze(image: ImageProxy)
}
