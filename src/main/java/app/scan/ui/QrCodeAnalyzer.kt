package app.scan.ui

import androidx.camera.core.ImageProxy
import app.analysis.FrameAnalyzer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

/**
 * The camera's frame analyzer: decodes each frame's QR codes and hands the first Wi-Fi network
 * to the scan result path on the main thread; the frame is closed when decoding is done.
 */
class QrCodeAnalyzer(@JvmField val viewUpdater: ScanViewUpdater) : FrameAnalyzer {
    private val scanner = BarcodeScanning.getClient(BarcodeScannerOptions(Barcode.FORMAT_QR_CODE))

    override fun analyze(image: ImageProxy) {
        val task = scanner.process(InputImage.fromBitmap(image.toBitmap(), image.rotationDegrees))
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener { result -> ImageScanListener.wifiOf(result)?.let { viewUpdater.onWifiScanned(it) } })
        task.addOnCompleteListener(OnCompleteListener { image.close() })
    }
}
