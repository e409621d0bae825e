/*
 * Loads one Yandex banner into a view that is reused across calls. Its events reach
 * CallbackAdapter kind 13, and load() refuses to start while a request is pending.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import app.navigation.NavigatorCallback
import com.yandex.mobile.ads.banner.BannerAdView
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity
import ui.bridge.CallbackAdapter

/** Its banner events go to CallbackAdapter, which retries error code 3 through reloadRunnable. */
class YandexController(activity: MainActivity?, bannerHost: NavigatorCallback?) : AdController(activity, bannerHost) {
    /**
     * Bound to the main looper, so anything posted here, such as reloadRunnable, runs on the UI
     * thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val reloadRunnable = Runnable { load() }

    override fun load() {
        val context = activity ?: return
        if (adLoading) return
        adLoading = true
        // The event listener is attached only when the view is first built, so repeated loads
        // share one view and one listener.
        val view = bannerView as BannerAdView? ?: BannerAdView(context).also {
            it.setBannerAdEventListener(CallbackAdapter(13, this))
            bannerView = it
        }
        view.loadAd()
    }
}
