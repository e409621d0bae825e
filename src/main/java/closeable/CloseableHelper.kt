package closeable

import java.io.Closeable

object CloseableHelper {
  /** Closes c; a failure to close is added to cause when there is one. */
  @JvmStatic fun closeFinally(c: Closeable?, cause: Throwable?) {
    if (c == null) return
    if (cause == null) return c.close()
    try {
      c.close()
    } catch (e: Throwable) {
      cause.addSuppressed(e)
    }
  }
}
