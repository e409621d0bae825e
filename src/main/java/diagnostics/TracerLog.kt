/*
 * Logs under the Tracer tag at the given level, adding the error's stack trace when there is one.
 */
package diagnostics

import android.util.Log

object TracerLog {
  @JvmStatic fun log(message: String, level: Int, error: Throwable?) {
    Log.println(level, "Tracer", if (error == null) message else message + '\n' + Log.getStackTraceString(error))
  }
}
