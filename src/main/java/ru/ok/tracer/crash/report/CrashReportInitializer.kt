package ru.ok.tracer.crash.report

import collections.ServiceLists
import files.FileUtils
import core.TracerHub
import android.content.Context
import android.net.Uri
import text.StringUtils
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
import startup.Initializer
import runtime.ExceptionHandlers
import runtime.TaskScheduler

class CrashReportInitializer : Initializer {

  override fun initialize(context: Context): Any? {
    // A default config is used when none is registered.
    val registry = TracerHub.attributes()[ConfigKeys.CONFIG] as? TracerConfig ?: TracerConfig(TracerRegistry())
    if (registry.enabled) {
      // Any failure while preparing the directory or starting Minidump is swallowed, so the
      // Java-side crash reporting below still runs.
      try {
        val processName = ProcessNames.getProcessName(context)
        // The main process writes to "tracer"; every other process gets its own URI-encoded
        // "tracer-" directory, so dumps from different processes never share a folder.
        val suffix = if (processName == context.packageName) "tracer" else "tracer-${Uri.encode(StringUtils.replace(':', processName, '-'))}"
        val dumpsDir = FileUtils.resolve(File(context.cacheDir, suffix), "minidump").apply { DirectoryUtils.prepare(this) }
        Minidump.start(dumpsDir.path)
      } catch (ignore: Throwable) {
      }
    }
    val attributesStorage = TracerHub.stateStorage
    val settingsProvider = TracerHub.tagsStorage
    val memoryInfo = MemoryInfo(context)
    val storageInfo = StorageInfo(context)
    val state = TracerRegistry()
    val processSettings = ProcessState()
    val crashHandler = CrashHandler(context, registry.sampleRate)
    TracerRegistry.environment = CrashEnvironment(memoryInfo, attributesStorage, settingsProvider, storageInfo, processSettings, state)
    val job = CrashReportTask(registry, context, attributesStorage, settingsProvider, storageInfo, memoryInfo, crashHandler, processSettings, state)
    TaskScheduler.schedule(job)
    ExceptionHandlers.register(CrashListener())
    return TracerRegistry.instance
  }

  /**
   * TracerInitializer must run first, because initialize reads TracerHub.
   */
  override fun dependencies() = ServiceLists.of(TracerInitializer::class.java)
}
