/*
 * Process-wide helpers for the tracer: a single background executor, chaining of the default
 * uncaught-exception handler, and creation of per-feature sample files under the cache directory.
 */
package runtime

import android.content.Context
import features.Feature
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import utils.DirectoryUtils

/** The Tracer background thread. */
object TaskScheduler {
  /**
   * One daemon thread named tracer runs tasks in submission order and does not keep the process
   * alive.
   */
  @JvmField val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "tracer").apply { isDaemon = true } }

  @JvmStatic fun schedule(task: Runnable) = executor.execute(task)
}

object ExceptionHandlers {
  /** Puts listener in front of the current default handler, which still gets every exception. */
  @JvmStatic fun register(listener: Thread.UncaughtExceptionHandler) {
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, error ->
      try {
        listener.uncaughtException(thread, error)
      } finally {
        // finally makes the previous handler run even if listener throws. A null previous handler
        // is skipped.
        previous?.uncaughtException(thread, error)
      }
    }
  }
}

object SampleFiles {
  @JvmStatic fun create(context: Context, feature: Feature): File {
    val dir = File(context.cacheDir, "tracer/samples/${feature.name}")
    DirectoryUtils.prepare(dir)
    // createTempFile inserts a unique part between sample and .hprof, so repeated samples never
    // overwrite each other.
    return File.createTempFile("sample", ".hprof", dir)
  }
}
