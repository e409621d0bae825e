// Stand-in for AppMetrica's plugin reporter (records each error it is given).
package io.appmetrica.analytics.impl

import io.appmetrica.analytics.plugins.PluginErrorDetails

class PluginReporter {
    val errors = ArrayList<List<Any?>>()

    companion object {
        fun reportError(reporter: PluginReporter?, details: PluginErrorDetails?, message: String?) {
            reporter!!.errors.add(listOf(details, message))
        }

        fun reportError(reporter: PluginReporter?, identifier: String?, message: String?, details: PluginErrorDetails?) {
            reporter!!.errors.add(listOf(identifier, message, details))
        }
    }
}
