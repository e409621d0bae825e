// Stand-in for emoji2's FontRequestMetadataLoader (service: fetches the emoji font from its provider on executor f).
package androidx.emoji2.text

import android.content.Context
import android.net.Uri
import app.compat.LoadCallback
import java.util.concurrent.Executor

class p_2(val context: Context, val authority: String) {
    val d = Any()
    var f: Executor? = null

    fun a(callback: LoadCallback) {
        synchronized(d) { f!! }.execute {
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
