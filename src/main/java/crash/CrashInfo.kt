/*
 * Produces the text lines that CrashListener appends to a crash report. MemoryInfo gives heap and
 * system memory, StorageInfo gives free space in the tracer cache directory, and ProcessState
 * gives time elapsed since its construction.
 */
package crash

import android.app.ActivityManager
import android.content.Context
import java.io.File

class MemoryInfo(private val context: Context) {
  fun describe(): String {
    val runtime = Runtime.getRuntime()
    val info = ActivityManager.MemoryInfo()
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    return "heap: ${runtime.totalMemory() - runtime.freeMemory()}/${runtime.maxMemory()}\nsystem available: ${info.availMem}, low: ${info.lowMemory}\n"
  }
}

/** The crash reports live in dir/crash and the main process's minidumps in dir/minidump. */
class StorageInfo(context: Context) {
  @JvmField val dir = File(context.cacheDir, "tracer")

  fun describe() = "storage free: ${dir.usableSpace}\n"
}

class ProcessState {
  @JvmField val startTime = System.currentTimeMillis()

  /**
   * Uptime is counted from when this ProcessState was created, not from when the process started.
   */
  fun describe() = "uptime ms: ${System.currentTimeMillis() - startTime}\n"
}
