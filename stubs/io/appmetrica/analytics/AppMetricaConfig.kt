// Stand-in for AppMetrica's activation config.
package io.appmetrica.analytics

class AppMetricaConfig(val apiKey: String)
