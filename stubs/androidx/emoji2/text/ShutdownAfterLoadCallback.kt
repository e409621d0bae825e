// Stand-in for emoji2's loader callback that passes the result on and then shuts its executor down.
package androidx.emoji2.text

import app.compat.LoadCallback
import java.util.concurrent.ThreadPoolExecutor

class ShutdownAfterLoadCallback(val callback: LoadCallback, val executor: ThreadPoolExecutor) : LoadCallback() {
    override fun onLoaded(font: Any?) {
        try {
            callback.onLoaded(font)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(t: Throwable?) {
        try {
            callback.onFailed(t)
        } finally {
            executor.shutdown()
        }
    }
}
