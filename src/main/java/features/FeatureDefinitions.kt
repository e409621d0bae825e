/*
 * Feature pairs a name with a mutable on switch, on by default.
 */
package features

class Feature(@JvmField val name: String, @JvmField var enabled: Boolean = true)

object FeatureDefinitions {
  @JvmField val FEATURE = Feature("heap_dumps")
}
