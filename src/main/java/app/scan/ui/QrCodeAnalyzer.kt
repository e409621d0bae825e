package app.scan.ui

import androidx.camera.core.ImageProxy
import app.analysis.FrameAnalyzer
import app.compat.o6_2

/**
 * The camera's frame analyzer: decodes each frame's QR codes and hands the first Wi-Fi network
 * to the scan result path on the main thread; the frame is closed when decoding is done.
 */
class QrCodeAnalyzer(@JvmField val viewUpdater: ScanViewUpdater) : FrameAnalyzer {
    private val scanner = o6_2.a(o3.b_2(256))

    override fun analyze(image: ImageProxy) {
        val task = scanner.c(t3.a_2.a(image.toBitmap(), image.rotationDegrees))
        task.b(p2.h.a, p2.e_2 { result -> ImageScanListener.wifiOf(result)?.let { viewUpdater.onWifiScanned(it) } })
        task.g(p2.c_2 { image.close() })
    }
}
