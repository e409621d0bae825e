// Stand-in for androidx.core's HandlerCompat.createAsync.
package app.compat

import android.os.Handler
import android.os.Looper

object m6_2 {
    @JvmStatic
    fun a(looper: Looper): Handler = Handler.createAsync(looper)
}
