/*
 * Applies camera and scan events to the controller's activity. An accepted scan is saved to
 * history when enabled, selected, and shown on the result panel with a 200 ms vibration. The
 * preview is attached only in the normal scanner view. The flash icon and camera permission prompt
 * are set on the scanner content. The controller is nullable but dereferenced with !!, so a null
 * controller throws, while a missing activity makes each method return.
 */
package app.scan.ui

import androidx.camera.core.Preview
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.view.PreviewView
import app.databinding.ContentBinding
import app.databinding.MainBinding
import app.databinding.ScannerBinding
import app.wifi.listeners.MainActivityClickListener
import com.google.android.material.tabs.TabLayout
import compat.ResourcesHelper
import prefs.storage.AppPreferences
import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.data.model.WiFiInformation
import ru.quavilio.wifiqrcodepasswordscanner.ui.presenter.MainPresenter

class ScanViewUpdater(val controller: ScanController?) {
    fun onWifiScanned(wifiInfo: WiFiInformation?) {
        // Scans are accepted only with an activity, in the normal state and on the scanner tab.
        // Once the result state is entered, later frames are dropped until the state returns to
        // normal.
        if (controller!!.activity == null) return
        if (controller!!.state != ScanController.SCAN_STATE_NORMAL) return
        if (((controller!!.activity!!.binding!!.main as MainBinding).tabLayout as TabLayout).getSelectedTabPosition() != MainPresenter.MenuTab.SCANNER) return
        if (AppPreferences.getInstance().saveScannedWifi) {
            controller!!.addToHistory(wifiInfo)
        }
        controller!!.selectedWifi = wifiInfo
        controller!!.setState(ScanController.SCAN_STATE_RESULT)
        controller!!.activity!!.showWifiInfo(controller!!.selectedWifi)

        val context: Context = controller!!.activity!!
        var vibrator: Vibrator
        // Android 12 and later take the default vibrator from VibratorManager; older versions use
        // the vibrator service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if (vibrator.hasVibrator()) {
            // Both branches vibrate 200 ms: a one-shot effect at default amplitude on Android 8
            // and later, and a plain duration call before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(200)
            }
        }
    }

    fun showToast(resId: Int) {
        val mainActivity = controller!!.activity
        if (mainActivity == null) return
        Toast.makeText(
            mainActivity.getApplicationContext(),
            resId,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun bindPreview(preview: Preview?) {
        if (controller!!.activity != null) {
            val tab = ((controller!!.activity!!.binding!!.main as MainBinding).tabLayout as TabLayout).getSelectedTabPosition()
            // Binds only in the normal state on the scanner tab, or when no tab is selected (-1);
            // without an activity nothing is bound.
            if (controller!!.state != ScanController.SCAN_STATE_NORMAL || (tab != MainPresenter.MenuTab.SCANNER && tab != MainPresenter.MenuTab.NONE)) return
        } else return
        // Attaches the preview to the PreviewView's surface provider; a null preview throws here.
        preview!!.setSurfaceProvider((((controller!!.activity!!.binding!!.main as MainBinding).scanner as ScannerBinding).previewView as PreviewView).getSurfaceProvider())
    }

    fun showPermissionPrompt() {
        // Also skips while the activity is finishing. Tapping the empty text retries starting the
        // camera.
        if (controller!!.isActivityGone) return
        val mainActivity = controller!!.activity
        ((mainActivity!!.binding!!.main as MainBinding).content as ContentBinding).emptyText.setText(R.string.grant_camera_permission)
        ((mainActivity.binding!!.main as MainBinding).content as ContentBinding).emptyText.setOnClickListener(
            { controller!!.cameraHelper.startCamera(mainActivity) }
        )
    }

    /**
     * Replaces the flash button icon with the drawable, resolved against the activity's theme.
     */
    fun showDrawable(drawableRes: Int) {
        val mainActivity = controller!!.activity
        if (mainActivity == null) return
        val resources = mainActivity.getResources()
        val drawable =
            ResourcesHelper.getDrawable(resources, drawableRes, controller!!.activity!!.getTheme())
        (((controller!!.activity!!.binding!!.main as MainBinding).scanner as ScannerBinding).flashButton as ImageView).setImageDrawable(drawable)
    }
}
