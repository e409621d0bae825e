// Stand-in for AppMetrica's plugin reporter (records each error it is given).
package io.appmetrica.analytics.impl

import io.appmetrica.analytics.plugins.PluginErrorDetails

class G0_2 {
    val errors = ArrayList<List<Any?>>()

    companion object {
        /** reportError(details, message) */
        fun a(reporter: G0_2?, details: PluginErrorDetails?, message: String?) {
            reporter!!.errors.add(listOf(details, message))
        }

        /** reportError(identifier, message, details) */
        fun a(reporter: G0_2?, identifier: String?, message: String?, details: PluginErrorDetails?) {
            reporter!!.errors.add(listOf(identifier, message, details))
        }
    }
}
