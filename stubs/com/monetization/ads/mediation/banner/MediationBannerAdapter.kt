// Stand-in for the Yandex ads mediation banner adapter (hands a loaded banner view to its listener).
package com.monetization.ads.mediation.banner

import android.view.View

class MediationBannerAdapter {
    var view: View? = null

    fun interface Listener {
        fun onAdLoaded(view: View?)
    }

    companion object {
        fun onAdLoaded(adapter: MediationBannerAdapter?, view: View?, listener: Listener?) {
            adapter!!.view = view
            listener!!.onAdLoaded(view)
        }
    }
}
