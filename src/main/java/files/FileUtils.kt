package files

import java.io.File

object FileUtils {
  @JvmStatic fun resolve(parent: File, child: String) = File(parent, child)
}
