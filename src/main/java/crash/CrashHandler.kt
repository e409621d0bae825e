package crash

import android.content.Context
import android.util.Log
import diagnostics.TracerLog
import java.io.File
import java.io.IOException
import java.util.concurrent.ThreadLocalRandom
import request.HttpRequest
import tracer.TracerServices

/** Sends a report to the Tracer server (sampleRate percent of them); a sent or unsampled report is deleted. */
class CrashHandler(context: Context, private val sampleRate: Int) {
  fun send(report: File) {
    try {
      if (ThreadLocalRandom.current().nextInt(100) < sampleRate) {
        TracerServices.httpClient.value.execute(HttpRequest("crash/upload", report.readBytes())).use { if (it.code != 200) return }
      }
      report.delete()
    } catch (e: IOException) {
      TracerLog.log("Crash report kept: ${report.name}", Log.WARN, e)
    }
  }
}

/** Sends the reports and minidumps that earlier runs left. */
class CrashReportTask(
  config: TracerConfig,
  context: Context,
  attributes: Map<String, String>,
  tags: Map<String, String>,
  private val storageInfo: StorageInfo,
  memoryInfo: MemoryInfo,
  private val handler: CrashHandler,
  processState: ProcessState,
  state: TracerRegistry,
) : Runnable {
  override fun run() {
    for (name in arrayOf("crash", "minidump")) File(storageInfo.dir, name).listFiles()?.forEach(handler::send)
  }
}

/** Writes an uncaught exception as a report file under StorageInfo.dir/crash. */
class CrashListener : Thread.UncaughtExceptionHandler {
  override fun uncaughtException(thread: Thread, error: Throwable) {
    val env = TracerRegistry.environment ?: return
    val dir = File(env.storageInfo.dir, "crash").apply { mkdirs() }
    File(dir, "crash-${System.currentTimeMillis()}.txt").writeText(buildString {
      append("thread: ").append(thread.name).append('\n').append(error.stackTraceToString())
      append(env.memoryInfo.describe()).append(env.storageInfo.describe()).append(env.processState.describe())
      for ((key, value) in env.attributes + env.tags) append(key).append('=').append(value).append('\n')
    })
  }
}
