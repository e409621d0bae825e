/*
 * Pairs a target string, such as crash/upload, with the raw body bytes.
 */
package request

class HttpRequest(@JvmField val url: String, @JvmField val body: ByteArray)
