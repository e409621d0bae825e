package app.scan.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.databinding.ProgressBinding
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.Barcode
import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation

/**
 * Listens to the scan of a gallery image: a Wi-Fi code takes the camera scan's result path, no
 * Wi-Fi code or a failure gives a toast, and the progress view is hidden when the scan completes.
 */
class ImageScanListener(@JvmField val controller: ScanController) : OnSuccessListener, OnFailureListener, OnCompleteListener {
    override fun onSuccess(result: Any?) {
        val wifi = wifiOf(result)
        if (wifi == null) {
            toast(R.string.scan_image_no_wifi)
        } else {
            (controller.cameraHelper.viewUpdater as ScanViewUpdater).onWifiScanned(wifi)
        }
    }

    override fun onFailure(e: Exception) {
        toast(R.string.scan_image_failed)
    }

    override fun onComplete(task: Task) {
        val activity = controller.activity ?: return
        ((activity.binding!!.progress as ProgressBinding).root as LinearLayout).visibility = View.GONE
    }

    private fun toast(resId: Int) {
        val activity = controller.activity ?: return
        Toast.makeText(activity.applicationContext, resId, Toast.LENGTH_LONG).show()
    }

    companion object {
        /** The first Wi-Fi network among the scanned barcodes, with security WPA, WEP or nopass. */
        @JvmStatic
        fun wifiOf(result: Any?): WiFiInformation? {
            val wifi = (result as List<*>).firstNotNullOfOrNull { (it as Barcode).wifi } ?: return null
            val security = when (wifi.encryptionType) {
                2 -> "WPA"
                3 -> "WEP"
                else -> "nopass"
            }
            return WiFiInformation(wifi.ssid, wifi.password, security)
        }
    }
}
