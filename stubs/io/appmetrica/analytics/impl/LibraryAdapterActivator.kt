// Stand-in for AppMetrica's library-adapter activator (records the activation it is given).
package io.appmetrica.analytics.impl

import android.content.Context
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig

class LibraryAdapterActivator {
    var context: Context? = null
    var config: AppMetricaLibraryAdapterConfig? = null

    companion object {
        fun activate(activator: LibraryAdapterActivator?, context: Context?, config: AppMetricaLibraryAdapterConfig?) {
            activator!!.context = context
            activator.config = config
        }
    }
}
