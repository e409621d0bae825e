// Stand-in for ML Kit's BarcodeScanning and the scanner client it gives: decodes the QR codes of an image with ZXing core; none found gives an empty list.
package com.google.mlkit.vision.barcode

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

class BarcodeScanning private constructor(@JvmField val options: BarcodeScannerOptions) {
    /** The returned task is complete with the list of barcodes, or fails. */
    fun process(image: InputImage): Task {
        val task = Task()
        try {
            task.setResult(decode(image))
        } catch (e: Exception) {
            task.setException(e)
        }
        return task
    }

    private fun decode(image: InputImage): List<Barcode> {
        if (options.barcodeFormats != 0 && options.barcodeFormats and Barcode.FORMAT_QR_CODE == 0) return emptyList()
        val bitmap = image.bitmap
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        return try {
            QRCodeMultiReader().decodeMultiple(source, mapOf(DecodeHintType.TRY_HARDER to true)).map { Barcode.of(it) }
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    companion object {
        @JvmStatic
        fun getClient(options: BarcodeScannerOptions) = BarcodeScanning(options)
    }
}
