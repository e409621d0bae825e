/*
 * Closing a response closes its body, which closes the underlying input stream.
 */
package network

import java.io.Closeable
import java.io.InputStream

class HttpResponse(val code: Int, val body: ResponseBody) : Closeable {
  override fun close() = body.close()
}

class ResponseBody(val source: InputStream) : Closeable {
  override fun close() = source.close()
}
