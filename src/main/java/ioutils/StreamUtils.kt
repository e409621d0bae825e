/*
 * Reads the whole stream as UTF-8 text and closes it, even on failure.
 */
package ioutils

import java.io.InputStream

object StreamUtils {
  @JvmStatic fun readString(source: InputStream) = source.use { String(it.readBytes(), Charsets.UTF_8) }
}
