package crash

import environment.CrashEnvironment

object ConfigKeys {
  @JvmField val CONFIG = Any()
}

/** Crash reporting settings; the defaults are used when no config is registered. */
class TracerConfig(
  @JvmField val registry: TracerRegistry,
  @JvmField val enabled: Boolean = true,
  @JvmField val sampleRate: Int = 100,
)

class TracerRegistry {
  companion object {
    @JvmStatic var environment: CrashEnvironment? = null
    @JvmStatic val instance = TracerRegistry()
  }
}
