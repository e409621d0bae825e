// Stand-in for AppMetrica's activator (records the activation it is given).
package io.appmetrica.analytics.impl

import android.content.Context
import io.appmetrica.analytics.AppMetricaConfig

class AppMetricaActivator {
    var context: Context? = null
    var config: AppMetricaConfig? = null

    fun activate(context: Context?, config: AppMetricaConfig?) {
        this.context = context
        this.config = config
    }
}
