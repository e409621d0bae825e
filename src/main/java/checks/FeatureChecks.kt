/*
 * A feature is skipped exactly when its enabled flag is off.
 */
package checks

import features.Feature

object FeatureChecks {
  @JvmStatic fun shouldSkip(feature: Feature) = !feature.enabled
}
