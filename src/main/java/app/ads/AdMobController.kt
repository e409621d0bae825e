/*
 * Loads one AdMob banner for the activity and reuses its view on later calls. A loaded ad is shown
 * through the base class's showBanner.
 */
package app.ads

import app.navigation.NavigatorCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity

class AdMobController(activity: MainActivity?, bannerHost: NavigatorCallback?) : AdController(activity, bannerHost) {

    override fun load() {
        val context = activity ?: return
        // Blocks a second request while one is pending. Both listener callbacks clear the flag, so
        // a later load() can try again.
        if (adLoading) return
        adLoading = true
        val view = bannerView as AdView? ?: AdView(context).also {
            it.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    adLoading = false
                    showBanner()
                }

                override fun onAdFailedToLoad(code: Int) {
                    adLoading = false
                }
            })
            bannerView = it
        }
        view.loadAd()
    }
}
