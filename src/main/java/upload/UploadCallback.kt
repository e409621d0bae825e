/*
 * A fun interface with one method, so a Kotlin lambda can implement onSuccess.
 */
package upload

fun interface UploadCallback {
  fun onSuccess()
}
