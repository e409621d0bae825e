// Stand-in for the Yandex ads mediation banner adapter (hands a loaded banner view to its listener).
package com.monetization.ads.mediation.banner

import android.view.View

class d_2 {
    var view: View? = null

    fun interface a_2 {
        fun a(view: View?)
    }

    companion object {
        fun b(adapter: d_2?, view: View?, listener: a_2?) {
            adapter!!.view = view
            listener!!.a(view)
        }
    }
}
