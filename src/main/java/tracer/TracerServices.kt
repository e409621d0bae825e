package tracer

import android.content.Context
import java.io.File
import network.HttpClient

/** The Tracer services: the upload client and the storage that keeps what could not be sent. */
object TracerServices {
  @JvmField var httpClient: Lazy<HttpClient> = lazy { HttpClient() }
  private var storage: ReportStorage? = null

  @JvmStatic fun init(context: Context) {
    httpClient = lazy { HttpClient() }
    storage = ReportStorage(File(context.cacheDir, "tracer/reports"))
  }

  @JvmStatic fun reportStorage() = storage ?: throw IllegalStateException("Tracer is not initialized")
}

class ReportStorage(@JvmField val dir: File) {
  fun save(items: Collection<*>) {
    dir.mkdirs()
    File(dir, "histograms-${System.nanoTime()}.txt").writeText(items.joinToString("\n"))
  }
}
