package collections

import core.TracerHub

/** The custom properties attached to uploads: the ones kept in TracerHub.stateStorage. */
object TracerAttributes {
  val values: Map<String, Any?> get() = TracerHub.stateStorage
}

object CustomPropertyKeys {
  val keys: Collection<String> get() = TracerHub.stateStorage.keys
}
