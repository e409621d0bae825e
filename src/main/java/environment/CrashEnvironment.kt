package environment

import crash.MemoryInfo
import crash.ProcessState
import crash.StorageInfo
import crash.TracerRegistry

/** What a crash report is written from. */
class CrashEnvironment(
  @JvmField val memoryInfo: MemoryInfo,
  @JvmField val attributes: Map<String, String>,
  @JvmField val tags: Map<String, String>,
  @JvmField val storageInfo: StorageInfo,
  @JvmField val processState: ProcessState,
  @JvmField val state: TracerRegistry,
)
