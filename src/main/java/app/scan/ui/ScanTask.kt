package app.scan.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.databinding.MainBinding
import com.google.android.material.tabs.TabLayout
import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.ui.presenter.MainPresenter

/**
 * The controller's deferred steps, picked by kind.
 */
class ScanTask(@JvmField val controller: ScanController, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val activity = controller.activity ?: return
        when (kind) {
            // back to the panel saved before the premium screen
            0 -> {
                controller.setState(if (controller.savedState == -1) ScanController.SCAN_STATE_NORMAL else controller.savedState)
                controller.scheduleReset()
                controller.savedState = -1
            }
            // back from the result screen
            1 -> {
                controller.resetState()
                controller.selectedWifi = null
            }
            2 -> Toast.makeText(activity, R.string.premium_activated, Toast.LENGTH_SHORT).show()
            // premium: no banner
            3 -> {
                val banner = activity.binding.bannerContainer as LinearLayout
                banner.removeAllViews()
                banner.visibility = View.GONE
            }
            // premium lost: the banner returns where the screen allows it
            4 -> if (controller.state != ScanController.SCAN_STATE_ONBOARDING && controller.state != ScanController.SCAN_STATE_PURCHASES) {
                (activity.binding.bannerContainer as LinearLayout).visibility = View.VISIBLE
            }
            5 -> controller.updateEmptyState()
            // the camera restarts in the normal state on the scanner tab
            6 -> {
                val tab = ((activity.binding.main as MainBinding).tabLayout as TabLayout).getSelectedTabPosition()
                if (controller.state == ScanController.SCAN_STATE_NORMAL && (tab == MainPresenter.MenuTab.SCANNER || tab == MainPresenter.MenuTab.NONE)) {
                    controller.cameraHelper.startCamera(activity)
                }
            }
            // leaving the premium screen that followed onboarding
            else -> {
                controller.resetState()
                controller.savedState = -1
            }
        }
    }
}
