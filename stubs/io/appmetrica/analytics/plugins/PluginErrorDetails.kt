// Stand-in for AppMetrica's plugin error details.
package io.appmetrica.analytics.plugins

class PluginErrorDetails(val exceptionClass: String?, val message: String?)
