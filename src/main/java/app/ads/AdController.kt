package app.ads

import android.view.View
import app.navigation.Navigator
import app.navigation.NavigatorCallback
import app.scan.ui.TabSelectionHandler
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity

/**
 * One banner for non-premium users: load() fetches it, a loaded banner goes to
 * MainActivity.addBanner, hide() hides it.
 */
abstract class AdController(
    @JvmField val activity: MainActivity?,
    @JvmField val bannerHost: NavigatorCallback?
) {
    @JvmField
    var adLoading: Boolean = false

    @JvmField
    var bannerView: View? = null

    abstract fun load()

    fun hide() {
        bannerView?.visibility = View.GONE
    }

    /** Same path as the Yandex onAdLoaded callback: tab handler first, then the banner. */
    fun showBanner() {
        val banner = bannerView ?: return
        val tabHandler = (bannerHost!!.navigator as Navigator).tabHandler as TabSelectionHandler
        tabHandler.prepare()
        val controller = tabHandler.controller
        if (!controller.isActivityGone) {
            controller.activity!!.addBanner(banner)
        }
    }
}
