/*
 * Holds a mutable log level; the shared instance starts at Log.DEBUG.
 */
package config

import android.util.Log

class LogConfig(@JvmField var level: Int) {
  companion object {
    @JvmField val instance = LogConfig(Log.DEBUG)
  }
}
