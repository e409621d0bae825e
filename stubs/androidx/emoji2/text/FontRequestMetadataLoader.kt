// Stand-in for emoji2's FontRequestMetadataLoader (service: fetches the emoji font from its provider on its executor).
package androidx.emoji2.text

import android.content.Context
import android.net.Uri
import app.compat.LoadCallback
import java.util.concurrent.Executor

class FontRequestMetadataLoader(val context: Context, val authority: String) {
    val lock = Any()
    var executor: Executor? = null

    fun load(callback: LoadCallback) {
        // A null executor throws here, but emoji2 makes its own background executor instead.
        synchronized(lock) { executor!! }.execute {
            try {
                context.contentResolver.query(Uri.parse("content://$authority"), null, null, null, null).use {
                    if (it == null || !it.moveToFirst()) throw RuntimeException("fetchFonts failed")
                    callback.onLoaded(it.getString(0))
                }
            } catch (t: Throwable) {
                callback.onFailed(t)
            }
        }
    }
}
