// Stand-in for AppMetrica's library-adapter activator (records the activation it is given).
package io.appmetrica.analytics.impl

import android.content.Context
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig

class Z_2 {
    var context: Context? = null
    var config: AppMetricaLibraryAdapterConfig? = null

    companion object {
        fun a(activator: Z_2?, context: Context?, config: AppMetricaLibraryAdapterConfig?) {
            activator!!.context = context
            activator.config = config
        }
    }
}
