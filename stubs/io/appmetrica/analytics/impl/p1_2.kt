// Stand-in for AppMetrica's activator (records the activation it is given).
package io.appmetrica.analytics.impl

import android.content.Context
import io.appmetrica.analytics.AppMetricaConfig

class p1_2 {
    var context: Context? = null
    var config: AppMetricaConfig? = null

    fun b(context: Context?, config: AppMetricaConfig?) {
        this.context = context
        this.config = config
    }
}
