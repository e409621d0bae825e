// Stand-in for ML Kit's InputImage: a bitmap and its rotation.
package t3

import android.graphics.Bitmap

class a_2(@JvmField val bitmap: Bitmap, @JvmField val rotationDegrees: Int) {
    companion object {
        /** fromBitmap */
        @JvmStatic
        fun a(bitmap: Bitmap, rotationDegrees: Int) = a_2(bitmap, rotationDegrees)
    }
}
