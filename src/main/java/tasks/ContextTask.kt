/*
 * A Runnable whose kind selects a setup step, and only kind 3 does anything: it registers an
 * uncaught-exception listener through ExceptionHandlers. That chain still calls the earlier
 * handler, so the heap dump is taken before the usual crash handling runs.
 */
package tasks

import android.content.Context
import android.os.Debug
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.File
import ru.ok.tracer.heap.dumps.exceptions.ShrinkDumpWorker
import runtime.ExceptionHandlers
import utils.DirectoryUtils

class ContextTask(private val context: Context, private val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      // Heap dumps on OutOfMemoryError: the dump is written, then ShrinkDumpWorker shrinks and uploads it.
      3 -> ExceptionHandlers.register { _, error -> if (error is OutOfMemoryError) dumpHeap() }
    }
  }

  private fun dumpHeap() {
    // The dump file is named by the current time in milliseconds, under the cache's tracer/heap
    // directory. prepare makes sure that directory exists.
    val dump = File(context.cacheDir, "tracer/heap/${System.currentTimeMillis()}.hprof")
    DirectoryUtils.prepare(dump.parentFile!!)
    Debug.dumpHprofData(dump.path)
    // The worker finds the dump through param_dump_path and receives the tag oom.
    val input = Data.Builder().putString("param_dump_path", dump.path).putString("param_tag", "oom").build()
    WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(ShrinkDumpWorker::class.java).setInputData(input).build())
  }
}
