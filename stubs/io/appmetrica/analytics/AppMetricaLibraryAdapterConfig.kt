// Stand-in for AppMetrica's library-adapter activation config.
package io.appmetrica.analytics

class AppMetricaLibraryAdapterConfig(val advIdentifiersTracking: Boolean)
