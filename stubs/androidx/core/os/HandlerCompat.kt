// Stand-in for androidx.core's HandlerCompat.createAsync.
package androidx.core.os

import android.os.Handler
import android.os.Looper

object HandlerCompat {
    /**
     * Calls Handler.createAsync directly; androidx falls back below API 28.
     */
    @JvmStatic
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
