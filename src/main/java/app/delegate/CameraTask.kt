/*
 * Packs one of many small deferred jobs into a single Runnable. A constructor stores an integer
 * selector and up to three untyped operands, and run() casts those operands back to the types its
 * branch expects and then does that job. The jobs include swapping a LiveData observer, scheduling
 * a transport event through a registered backend, configuring processor renderers, binding camera
 * preview and analysis, loading emoji font metadata, finishing fragment view transitions and
 * forwarding SDK calls. Each selector must be paired with operands of matching type and order,
 * because a mismatch only shows up as a ClassCastException when run() executes. Most branches
 * report results and failures through a completer or callback instead of throwing out of run().
 */
package app.delegate

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.fragment.app.SpecialEffectsController.Operation
import app.analysis.FrameAnalyzer
import app.async.ProviderFuture
import app.databinding.MainBinding
import app.databinding.ScannerBinding
import app.builder.MultiBuilder
import app.camera.CameraStateException
import app.camera.CaseGroupBuilder
import app.camera.DisplayViewport
import app.camera.DynamicRangeSpec
import app.camera.FrameAnalysis
import app.camera.LensSelector
import androidx.camera.core.Preview
import app.camera.PreviewSurfaceRequest
import app.cameracontrol.CameraControlImpl
import app.cameracontrol.CaptureRequestListener
import app.compat.FontRequests
import app.compat.LoadCallback
import app.concurrent.Animator
import app.config.ConfigFactory
import app.dualprocessing.DualProcessor
import app.emoji.FontLoader
import app.futures.ResultCompleter
import app.host.HostActivity
import app.jobs.JobHandle
import app.jobs.JobRunner
import logging.Logger
import app.monitor.RequestMonitor
import app.observing.LiveDataHolder
import app.persistence.EventStore
import app.preview.SurfacePreview
import app.preview.ZoomController
import app.processing.DefaultProcessor
import app.processing.ProcessingNode
import app.resolution.SizeSelector
import app.resolution.SizeStrategy
import app.scan.ui.ScanViewUpdater
import app.scheduling.EventScheduler
import app.session.SessionStateForwarder
import app.transport.EventContext
import app.transport.ScheduleCallback
import app.transport.TransportEvent
import app.usecase.CaseGroup
import app.work.PendingTask
import app.wrap.Wrappers
import app.zoom.ZoomSnapshot
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.impl.AppMetricaActivator
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity

/**
 * Apart from callback, all state is fixed at construction, so the branch and its operands cannot
 * change between the time the task is posted and the time it runs.
 */
class CameraTask : Runnable {
    // Selects which task run() performs
    val kind: Int

    /**
     * The roles of target, first and second depend on kind. For kind 1 they are the scheduler,
     * context and event. For kinds 3 and 5 they are the processor, dynamic range and completer.
     */
    val target: Any?
    val first: Any?
    val second: Any?
    var callback: ScheduleCallback? = null

    /**
     * Builds a kind 1 task. The argument order differs from the stored order: the callback is the
     * third argument, but the event is stored in second.
     */
    constructor(scheduler: EventScheduler?, context: EventContext?, callback: ScheduleCallback?, event: TransportEvent?) {
        this.kind = 1
        this.target = scheduler
        this.first = context
        this.second = event
        this.callback = callback
    }

    /**
     * Runs for kind 17. If the zoom controller is inactive, it resets zoom to 1.0, publishes the
     * reset snapshot and fails the completer with CameraStateException. Otherwise it applies the
     * requested ratio through the zoom handler, which receives the completer to finish, and then
     * asks the control to update the session.
     */
    private fun handleCameraState() {
        val zoomController = this.target as ZoomController
        val completer = this.first as ResultCompleter
        val snapshot = this.second as ZoomSnapshot
        if (!zoomController.active) {
            // The snapshot is copied inside the same lock as the reset, so no concurrent zoom
            // write can slip in between the two.
            val resetSnapshot = synchronized(zoomController.zoomState) {
                zoomController.zoomState.setZoom(1.0f)
                ZoomSnapshot.of(zoomController.zoomState)
            }
            zoomController.publishState(resetSnapshot)
            completer.setException(CameraStateException("Camera is not active."))
            return
        }
        zoomController.zoomHandler.applyZoom(snapshot.ratio, completer)
        zoomController.control.updateSession()
    }

    /**
     * Dispatches on kind, and any value not matched by an earlier branch falls through to the
     * request-monitor branch at the end. Every branch casts its operands without checks.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                // Replaces the old observer with the next one on the holder's LiveData. A null old
                // observer means nothing is removed. observeForever ties the observer to no
                // lifecycle, so it stays registered until it is removed explicitly.
                val holder = this.target as LiveDataHolder
                val observer = this.first as StateObserver?
                val nextObserver = this.second as StateObserver?
                val liveData: androidx.lifecycle.LiveData = holder.liveData as androidx.lifecycle.MutableLiveData
                if (observer != null) {
                    liveData.removeObserver(observer)
                }
                liveData.observeForever(nextObserver)
            }
            1 -> {
                val scheduler = this.target as EventScheduler
                val context = this.first as EventContext
                val backendName = context.backendName
                val event = this.second as TransportEvent?
                val logger = EventScheduler.LOGGER
                // Any failure while scheduling is logged and handed to the callback, so this task
                // never throws to its executor.
                try {
                    // A backend missing from the registry is reported to the callback as an
                    // IllegalArgumentException instead of being thrown.
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message =
                            "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        callback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The decorated event, not the original, is wrapped in a PendingTask and
                        // run inside the event store's critical section. Success is reported as a
                        // null error only after that section returns.
                        val decorated = backend.decorate(event)
                        val guard = scheduler.guard
                        val task = PendingTask(scheduler, context, decorated, 2)
                        (guard as EventStore).runCriticalSection(task)
                        callback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback?.onSchedule(e)
                }
            }
            2 -> {
                // Runs exactly one of the two runnables, chosen by whether the processor has been
                // released. The chosen runnable must be non-null, or the !! throws
                // NullPointerException.
                val processor = this.target as DefaultProcessor
                val whenReleased = this.first as Runnable?
                val otherwise = this.second as Runnable?
                if (processor.released) {
                    whenReleased!!.run()
                } else {
                    otherwise!!.run()
                }
            }
            3 -> {
                // Configures the renderer for the given range and then completes with null. Only
                // RuntimeException is routed to the completer; other throwables leave run().
                val processor = this.target as DefaultProcessor
                val range = this.first as DynamicRangeSpec?
                val completer = this.second as ResultCompleter
                try {
                    processor.renderer.configure(range)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            // Hands the processing node and the map entry, either of which may be null, to the
            // case group.
            4 -> {
                (this.target as CaseGroup).applyEntry(this.first as ProcessingNode?, this.second as Map.Entry<*, *>?)
            }
            5 -> {
                // Same as kind 3, but for a DualProcessor.
                val processor = this.target as DualProcessor
                val range = this.first as DynamicRangeSpec?
                val completer = this.second as ResultCompleter
                try {
                    processor.renderer.configure(range)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            6 -> {
                // Same released check as kind 2, but for a DualProcessor.
                val processor = this.target as DualProcessor
                val whenReleased = this.first as Runnable?
                val otherwise = this.second as Runnable?
                if (processor.released) {
                    whenReleased!!.run()
                } else {
                    otherwise!!.run()
                }
            }
            7 -> {
                // Handles a new surface request for a SurfaceView-backed preview. Pending work on
                // the callback is cancelled first so it cannot act on the previous request.
                val preview = this.target as SurfacePreview
                val request = this.first as PreviewSurfaceRequest
                val listener = this.second as PendingTask?
                val callback = preview.surfaceCallback
                callback.cancelPending()
                // An invalidated callback clears its flag, declines this one request and completes
                // it with null, so the next request takes the normal path.
                if (callback.invalidated) {
                    callback.invalidated = false
                    request.declineSurface()
                    request.completer.set(null)
                } else {
                    // Stores the request and listener and clears surfaceReady before trying to
                    // complete. If no suitable surface exists yet, the holder is given a fixed
                    // size equal to the requested resolution (for example 1280x720), and
                    // completion waits for that surface to be created.
                    callback.request = request
                    callback.listener = listener
                    val size = request.resolution
                    callback.targetSize = size
                    callback.surfaceReady = false
                    if (!callback.tryComplete()) {
                        Logger.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            8 -> {
                // Binds camera preview and frame analysis to the activity's lifecycle once the
                // provider future resolves. Both use cases share one SizeSelector and the current
                // display rotation.
                val cameraHelper = this.target as CameraHelper
                val providerFuture = this.first as ProviderFuture
                val activity = this.second as HostActivity
                val strategy = SizeStrategy.DEFAULT
                val presenter = cameraHelper.viewUpdater as ScanViewUpdater
                val group: CaseGroup
                val lensSelector: LensSelector
                try {
                    cameraHelper.cameraProvider = providerFuture.get() as androidx.camera.lifecycle.ProcessCameraProvider
                    val rotation: Int
                    // On API 30 (R) and later, rotation comes from the activity's display, falling
                    // back to ROTATION_0 when no display is attached. Older versions read it from
                    // the window manager's default display.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val display: Display? = activity.display
                        if (display != null) {
                            rotation = display.rotation
                        } else {
                            rotation = Surface.ROTATION_0
                        }
                    } else {
                        rotation = activity.windowManager.defaultDisplay.rotation
                    }
                    var viewport: DisplayViewport? = null
                    val selector = SizeSelector(strategy, null, null)
                    // The preview options set both the target rotation and the display rotation to
                    // the same value, plus the shared resolution selector. They are validated
                    // before the Preview is built.
                    val previewOptions = MultiBuilder(4).options
                    val rotationOption = ImageOutputOptions.ROTATION
                    previewOptions.insert(rotationOption, rotation)
                    previewOptions.insert(ImageOutputOptions.DISPLAY_ROTATION, rotation)
                    val selectorOption = ImageOutputOptions.RESOLUTION_SELECTOR
                    previewOptions.insert(selectorOption, selector)
                    val previewConfig = PreviewOptions(ImmutableOptions.from(previewOptions))
                    OptionChecks.validate(previewConfig)
                    val preview = Preview(previewConfig)
                    preview.providerExecutor = Preview.DEFAULT_EXECUTOR
                    presenter.bindPreview(preview)
                    // The analysis options reuse the same selector and rotation and set STRATEGY
                    // to 0.
                    val analysisOptions: MutableOptions = ConfigFactory(1).options
                    analysisOptions.insert(selectorOption, selector)
                    analysisOptions.insert(rotationOption, rotation)
                    analysisOptions.insert(AnalysisOptions.STRATEGY, 0)
                    val analysisConfig = AnalysisOptions(ImmutableOptions.from(analysisOptions))
                    OptionChecks.validate(analysisConfig)
                    val analysis = FrameAnalysis(analysisConfig)
                    cameraHelper.analysis = analysis
                    // The analyzer runs on a new single-thread executor created on each kind 8
                    // run, so frames are analyzed one at a time off the calling thread.
                    analysis.setAnalyzer(Executors.newSingleThreadExecutor(), cameraHelper.analyzer as FrameAnalyzer?)
                    // The viewport is taken from the scanner PreviewView in the main activity's
                    // binding. If there is no activity or no viewport, the branch returns without
                    // binding anything and without showing a toast.
                    val mainActivity: MainActivity? = presenter.controller?.activity
                    if (mainActivity != null) {
                        viewport = (((mainActivity.binding.main as MainBinding).scanner as ScannerBinding).previewView as PreviewView).viewPort
                    }
                    if (viewport == null) {
                        return
                    }
                    val groupBuilder = CaseGroupBuilder()
                    val useCases = groupBuilder.useCases
                    groupBuilder.viewport = viewport
                    useCases.add(preview)
                    useCases.add(cameraHelper.analysis as FrameAnalysis)
                    group = groupBuilder.build()
                    lensSelector = LensSelector.DEFAULT
                } catch (e: ExecutionException) {
                    presenter.showToast(R.string.camera_start_failed)
                    return
                } catch (e: InterruptedException) {
                    presenter.showToast(R.string.camera_start_failed)
                    return
                }
                try {
                    (cameraHelper.cameraProvider as androidx.camera.lifecycle.ProcessCameraProvider).unbindAll()
                    cameraHelper.camera = (cameraHelper.cameraProvider as androidx.camera.lifecycle.ProcessCameraProvider).bindToLifecycle(activity, lensSelector, group)
                    presenter.showDrawable(R.drawable.ic_round_flash_on)
                    cameraHelper.onBound()
                } catch (e: Exception) {
                    presenter.showToast(R.string.camera_start_failed)
                }
            }
            9 -> {
                // Loads emoji font metadata on the given executor. A device without a font
                // provider produces a RuntimeException that is caught below. Every failure is
                // passed to the callback and shuts the executor down. On the load path, the
                // executor is handed to ShutdownAfterLoadCallback together with the callback.
                val loader = this.target as FontLoader
                val callback = this.first as LoadCallback
                val executor = this.second as ThreadPoolExecutor
                try {
                    val config = FontRequests.create(loader.context)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = config.metadataLoader
                    // The executor is assigned under the metadata loader's own lock.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    config.metadataLoader.load(androidx.emoji2.text.ShutdownAfterLoadCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            10 -> {
                // Ends the container's transition for the view before marking the effect complete
                // on its operation.
                val container = this.target as ViewGroup
                val view = this.first as View?
                val effect = this.second as androidx.fragment.app.SpecialEffectsController.Effect
                container.endViewTransition(view)
                (effect.info.delegate as Operation).completeEffect(effect)
            }
            11 -> {
                // Kinds 11 to 14 pass their three operands unchanged to the corresponding SDK
                // activation, reporting and ad-loaded calls.
                com.monetization.ads.mediation.banner.MediationBannerAdapter.onAdLoaded(
                    this.target as com.monetization.ads.mediation.banner.MediationBannerAdapter?,
                    this.first as View?,
                    this.second as com.monetization.ads.mediation.banner.MediationBannerAdapter.Listener?
                )
            }
            12 -> {
                io.appmetrica.analytics.impl.PluginReporter.reportError(
                    this.target as io.appmetrica.analytics.impl.PluginReporter?,
                    this.first as PluginErrorDetails?,
                    this.second as String?
                )
            }
            13 -> {
                io.appmetrica.analytics.impl.LibraryAdapterActivator.activate(
                    this.target as io.appmetrica.analytics.impl.LibraryAdapterActivator?,
                    this.first as Context?,
                    this.second as AppMetricaLibraryAdapterConfig?
                )
            }
            14 -> {
                (this.target as AppMetricaActivator).activate(this.first as Context?, this.second as AppMetricaConfig?)
            }
            15 -> {
                // Runs the wrapped job synchronously on this thread, then counts the latch down so
                // a thread waiting on it can resume. If execute throws, the count-down line is not
                // reached.
                val job = this.first as JobHandle?
                val latch = this.second as CountDownLatch
                JobRunner.execute(Wrappers.wrap(job))
                latch.countDown()
            }
            16 -> {
                // Registers the capture callback together with the executor it should be invoked
                // on, adding it to the callback list and then to the executor map.
                val control = this.target as CameraControlImpl
                val executor = this.first as Executor?
                val callback = this.second as CaptureCallback?
                val registry = control.callbackRegistry
                registry.callbacks.add(callback)
                registry.executors.put(callback, executor)
            }
            17 -> {
                handleCameraState()
            }
            18 -> {
                // Passes the surface-prepared event for this session and surface on to the
                // forwarder's wrapped callback.
                val forwarder = this.target as SessionStateForwarder
                val session = this.first as CameraCaptureSession
                val surface = this.second as Surface
                forwarder.callback.onSurfacePrepared(session, surface)
            }
            else -> {
                // Logs that the listener has finished, then removes the future from the monitor's
                // tracked requests.
                val monitor = this.target as RequestMonitor
                val listener = this.first as CaptureRequestListener?
                val future = this.second as Animator?
                Log.d("RequestMonitor", "RequestListener " + listener + " done " + monitor)
                monitor.requests.remove(future)
            }
        }
    }

    /**
     * Kind 3 constructor; callback stays null.
     */
    constructor(processor: DefaultProcessor?, range: DynamicRangeSpec?, completer: ResultCompleter?) {
        this.kind = 3
        this.target = processor
        this.first = range
        this.second = completer
    }

    /**
     * Kind 5 constructor, which differs from the kind 3 one only in the processor type.
     */
    constructor(processor: DualProcessor?, range: DynamicRangeSpec?, completer: ResultCompleter?) {
        this.kind = 5
        this.target = processor
        this.first = range
        this.second = completer
    }

    /**
     * Generic constructor used for every other kind. Note that the selector is the last argument
     * here.
     */
    constructor(target: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
    }
}
