/*
 * Runs one of several deferred actions, chosen by taskType, with its arguments read from four
 * untyped slots. Type 5 sends an HTTP upload and logs the response body. On status 200 it calls
 * the upload callback. If the request throws, it hands the histogram collection to report storage,
 * and it always opens the ConditionVariable so a waiting thread resumes. Type 0 releases a preview
 * Surface and clears the matching state on its TextureViewImpl, types 1 to 4 forward to
 * image-loading and reporting helpers, and the remaining types relay capture completion, progress
 * or failure to a wrapped CaptureCallback.
 */
package app.tasks

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.ConditionVariable
import android.util.Log
import android.view.Surface
import android.widget.ImageView
import app.camera.PreviewSurfaceRequest
import capture.CaptureCallbackWrapper
import closeable.CloseableHelper
import com.yandex.div.core.images.DivImageDownloadCallback
import com.yandex.mobile.ads.impl.ImageLoader
import concurrent.ReleaseFuture
import config.LogConfig
import config.UploadConfig
import diagnostics.TracerLog
import io.appmetrica.analytics.impl.LibraryAdapter
import io.appmetrica.analytics.impl.PluginReporter
import io.appmetrica.analytics.plugins.PluginErrorDetails
import ioutils.StreamUtils
import listener.SurfaceListener
import logging.Logger
import network.HttpResponse
import request.HttpRequest
import tracer.TracerServices
import upload.UploadCallback

class DispatchTask : Runnable {
    // selects which of the bundled actions run() performs
    val taskType: Int
    /**
     * Argument slots whose meaning depends on taskType; run() casts each to the type its case
     * expects, so a slot of the wrong type fails with ClassCastException only when the task runs.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        request: HttpRequest?,
        type: UploadConfig?,
        histogramReporter: Collection<*>?,
        finished: ConditionVariable?,
        callback: UploadCallback?,
    ): this(request, histogramReporter, finished, callback, 5)

    /**
     * The upload constructor above routes here with request, histogram collection, condition
     * variable and callback in slot order and taskType 5.
     */
    constructor(
        first: Any?, second: Any?, third: Any?, fourth: Any?,
        taskType: Int,
    ) : super() {
        this.taskType = taskType
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun run() {
        when (taskType) {
            5 -> {
                val request = first as HttpRequest
                val histogramReporter = second as Collection<*>
                val finished = third as ConditionVariable
                val callback = fourth as UploadCallback
                try {
                    // Cleared only once the response has been read and its status handled; it
                    // decides whether the histograms go to report storage.
                    var shouldContinue: Boolean = true
                    try {
                        val response: HttpResponse = TracerServices.httpClient.value.execute(request)
                        try {
                            val statusCode = response.code
                            val responseBody = StreamUtils.readString(
                                response.body.source
                            )
                            // The body is logged for every status, before the status is checked.
                            TracerLog.log(responseBody, LogConfig.instance.level, null)
                            // Only 200 counts as success; any other status is logged as an error
                            // but still clears shouldContinue, so the histograms are not saved in
                            // that case.
                            if (statusCode != 200) {
                                Log.e("Tracer", "HTTP $statusCode, $responseBody")
                            } else {
                                callback.onSuccess()
                            }
                            shouldContinue = false
                        } catch (t: Throwable) {
                            // Closes the response on the failure path, passing t along, then
                            // rethrows so the outer catch sets shouldContinue again.
                            CloseableHelper.closeFinally(response, t)
                            throw t
                        }
                        CloseableHelper.closeFinally(response, null)
                    } catch (e: Exception) {
                        // Any Exception from execute, reading or closing lands here, so the
                        // histograms are saved; an Error skips the save but still reaches the
                        // finally.
                        shouldContinue = true
                    }
                    if (shouldContinue) {
                        TracerServices.reportStorage().save(histogramReporter)
                    }
                } finally {
                    // In finally so a thread blocked on this ConditionVariable is released after
                    // success, failure or a thrown Error alike.
                    finished.open()
                }
            }

            0 -> {
                val textureView = first as TextureViewImpl
                val surface = second as Surface
                val releaseFuture = third as ReleaseFuture
                val surfaceRequest = fourth as PreviewSurfaceRequest
                Logger.debug("TextureViewImpl", "Safe to release surface.")
                // The listener is told once that the surface is no longer in use and then cleared,
                // so a later release does not notify it again.
                val listener: SurfaceListener? = textureView.surfaceListener
                if (listener != null) {
                    listener.onSurfaceNotInUse()
                    textureView.surfaceListener = null
                }
                surface.release()
                // Identity checks clear the view's future and request only if they are still the
                // ones this task was built with; a newer one set after queuing stays in place.
                if (textureView.releaseFuture === releaseFuture) {
                    textureView.releaseFuture = null
                }
                if (textureView.surfaceRequest === surfaceRequest) {
                    textureView.surfaceRequest = null
                }
            }

            1 -> {
                ImageLoader.loadIntoView(
                    this.first as kotlin.jvm.internal.Ref.ObjectRef<Any?>,
                    this.second as ImageLoader,
                    this.third as String?,
                    this.fourth as ImageView?,
                )
            }

            2 -> {
                ImageLoader.loadIntoCallback(
                    this.first as kotlin.jvm.internal.Ref.ObjectRef<Any?>,
                    this.second as ImageLoader,
                    this.third as String?,
                    this.fourth as DivImageDownloadCallback?,
                )
            }

            3 -> {
                LibraryAdapter.reportEvent(
                    this.first as LibraryAdapter,
                    this.second as String?,
                    this.third as String?,
                    this.fourth as String?,
                )
            }

            4 -> {
                val reporter = first as PluginReporter
                val errorDetails = fourth as PluginErrorDetails
                PluginReporter.reportError(
                    reporter,
                    second as String?,
                    third as String?,
                    errorDetails,
                )
            }
            6 -> {
                // Slot order for capture cases is wrapper, session, request, result, and the
                // wrapped object must be a CaptureCallback.
                val wrapper = first as CaptureCallbackWrapper
                val session = second as CameraCaptureSession
                val captureRequest = third as CaptureRequest
                val totalCaptureResult = fourth as TotalCaptureResult
                val callback = wrapper.wrapped as CameraCaptureSession.CaptureCallback
                callback.onCaptureCompleted(session, captureRequest, totalCaptureResult)
            }
            7 -> {
                val wrapper = first as CaptureCallbackWrapper
                val session = second as CameraCaptureSession
                val captureRequest = third as CaptureRequest
                val captureResult = fourth as CaptureResult
                val callback = wrapper.wrapped as CameraCaptureSession.CaptureCallback
                callback.onCaptureProgressed(session, captureRequest, captureResult)
            }
            else -> {
                // Every taskType not matched above ends here as a capture failure, so its fourth
                // slot must hold a CaptureFailure.
                val wrapper = first as CaptureCallbackWrapper
                val session = second as CameraCaptureSession
                val captureRequest = third as CaptureRequest
                val captureFailure = fourth as CaptureFailure
                val callback = wrapper.wrapped as CameraCaptureSession.CaptureCallback
                callback.onCaptureFailed(session, captureRequest, captureFailure)
            }
        }
    }
}
