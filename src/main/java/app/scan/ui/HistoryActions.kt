/*
 * Opens a saved scan's Wi-Fi details in the result state, or shows a toast when a purchase is
 * unavailable. Both return early without an activity.
 */
package app.scan.ui

import android.widget.Toast
import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiScanHistory

class HistoryActions(@JvmField val controller: ScanController) {
    fun showHistoryInfo(history: WiFiScanHistory) {
        val activity = controller.activity ?: return
        // Set before the state change, so the selected network is already in place when the result
        // state is applied and shown.
        controller.selectedWifi = history.wifiInfo()
        controller.setState(ScanController.SCAN_STATE_RESULT)
        activity.showWifiInfo(controller.selectedWifi)
    }

    fun onPurchaseUnavailable() {
        val activity = controller.activity ?: return
        Toast.makeText(activity, R.string.purchase_unavailable, Toast.LENGTH_SHORT).show()
    }
}
