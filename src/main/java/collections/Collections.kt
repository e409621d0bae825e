package collections

import core.TracerHub

object ListFactory {
  @JvmStatic fun listOf(type: Class<*>): List<Class<*>> = java.util.Collections.singletonList(type)
}

object ServiceLists {
  @JvmStatic fun of(type: Class<*>): List<Class<*>> = ListFactory.listOf(type)
}

/** The custom properties attached to uploads: the ones kept in TracerHub.stateStorage. */
object TracerAttributes {
  val values: Map<String, Any?> get() = TracerHub.stateStorage
}

object CustomPropertyKeys {
  val keys: Collection<String> get() = TracerHub.stateStorage.keys
}
