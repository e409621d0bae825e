/*
 * Starts crash reporting at app startup. When the config is enabled, it first starts native
 * minidump capture into a cache directory for the current process. It then builds the memory,
 * storage, process-state and registry objects and publishes them as the crash environment. The
 * same objects go to a scheduled report task, so both share their state, and a crash listener is
 * registered last.
 */
package ru.ok.tracer.crash.report

import core.TracerHub
import android.content.Context
import android.net.Uri
import utils.DirectoryUtils
import utils.ProcessNames
import environment.CrashEnvironment
import java.io.File
import crash.ConfigKeys
import crash.CrashHandler
import crash.CrashListener
import crash.CrashReportTask
import crash.MemoryInfo
import crash.ProcessState
import crash.StorageInfo
import crash.TracerConfig
import crash.TracerRegistry
import ru.ok.tracer.TracerInitializer
import ru.ok.tracer.minidump.Minidump
import androidx.startup.Initializer
import runtime.ExceptionHandlers
import runtime.TaskScheduler

class CrashReportInitializer : Initializer {

  override fun create(context: Context): Any? {
    // A missing attribute, or one of another type, falls back to a default config built on a fresh
    // registry.
    val config = TracerHub.attributes()[ConfigKeys.CONFIG] as? TracerConfig ?: TracerConfig(TracerRegistry())
    if (config.enabled) {
      // Any failure while setting up minidumps is swallowed, so the rest of the setup still runs
      // without native dumps.
      try {
        val processName = ProcessNames.getProcessName(context)
        // The main process uses "tracer". Process "com.app:remote" becomes
        // "tracer-com.app-remote", because ':' is replaced and Uri.encode keeps '.' and '-'.
        val dirName = if (processName == context.packageName) "tracer" else "tracer-${Uri.encode(processName.replace(':', '-'))}"
        val dumpsDir = File(context.cacheDir, dirName).resolve("minidump").apply { DirectoryUtils.prepare(this) }
        Minidump.start(dumpsDir.path)
      } catch (ignore: Throwable) {
      }
    }
    val attributesStorage = TracerHub.stateStorage
    val tagsStorage = TracerHub.tagsStorage
    val memoryInfo = MemoryInfo(context)
    val storageInfo = StorageInfo(context)
    val state = TracerRegistry()
    val processState = ProcessState()
    val crashHandler = CrashHandler(context, config.sampleRate)
    // The environment is published before the task is scheduled, and it shares its storages and
    // state objects with the task.
    TracerRegistry.environment = CrashEnvironment(memoryInfo, attributesStorage, tagsStorage, storageInfo, processState, state)
    val job = CrashReportTask(config, context, attributesStorage, tagsStorage, storageInfo, memoryInfo, crashHandler, processState, state)
    TaskScheduler.schedule(job)
    ExceptionHandlers.register(CrashListener())
    return TracerRegistry.instance
  }

  /**
   * TracerInitializer must run first, because create reads TracerHub.
   */
  override fun dependencies() = listOf(TracerInitializer::class.java)
}
