// Stand-in for CameraX's Logger.
package app.log

import android.util.Log

object DebugLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
