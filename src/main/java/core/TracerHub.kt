package core

import java.util.concurrent.ConcurrentHashMap

/** The Tracer registry: configs by key, and the custom properties and tags attached to reports. */
object TracerHub {
  private val attributes: MutableMap<Any, Any?> = java.util.Collections.synchronizedMap(HashMap())
  @JvmField val stateStorage: MutableMap<String, String> = ConcurrentHashMap()
  @JvmField val tagsStorage: MutableMap<String, String> = ConcurrentHashMap()

  @JvmStatic fun attributes(): MutableMap<Any, Any?> = attributes
}

object ServiceKeys {
  @JvmField val CONFIG = Any()
}

class ServiceConfig
