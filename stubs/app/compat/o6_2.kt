// Stand-in for ML Kit's BarcodeScanning client: decodes the QR codes of an image with ZXing core; none found gives an empty list.
package app.compat

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import o3.a_2
import o3.b_2
import p2.n_2

class o6_2 private constructor(@JvmField val options: b_2) {
    /** process: the returned task is complete with the list of barcodes (o3.a_2), or fails. */
    fun c(image: t3.a_2): n_2 {
        val task = n_2()
        try {
            task.setResult(decode(image))
        } catch (e: Exception) {
            task.setException(e)
        }
        return task
    }

    private fun decode(image: t3.a_2): List<a_2> {
        if (options.a != 0 && options.a and a_2.FORMAT_QR_CODE == 0) return emptyList()
        val bitmap = image.bitmap
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        return try {
            QRCodeMultiReader().decodeMultiple(source, mapOf(DecodeHintType.TRY_HARDER to true)).map { a_2.of(it) }
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    companion object {
        /** BarcodeScanning.getClient */
        @JvmStatic
        fun a(options: b_2) = o6_2(options)
    }
}
