/*
 * Exercises task and adapter classes whose integer kind argument picks which action a run or
 * callback performs, each against a small collaborator whose fields record the outcome. The helper
 * run builds a four-argument CameraTask with the kind last and runs it, and DispatchTask and
 * CallbackAdapter are driven the same way with their own kinds. Results land in the shared got
 * list, in collaborator fields, or in futures and completers checked afterwards. Op, blank,
 * completer and wv supply the subclass, constructor-free instances, completers and reflective
 * proxies the cases need.
 */
package kinds

import android.graphics.*
import android.hardware.camera2.*
import android.hardware.camera2.CameraCaptureSession as Session
import android.os.*
import android.util.Size
import android.view.*
import android.widget.*
import androidx.fragment.app.*
import app.camera.*
import app.delegate.*
import app.futures.ResultCompleter
import app.processing.*
import app.scheduling.EventScheduler
import app.tasks.*
import app.transport.*
import app.uploader.UploadBackend
import androidx.camera.core.impl.utils.futures.*
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.common.internal.service.*
import com.google.android.gms.internal.ads.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.monetization.ads.mediation.banner.MediationBannerAdapter
import com.yandex.div.core.images.*
import io.appmetrica.analytics.*
import io.appmetrica.analytics.impl.*
import java.lang.reflect.*
import java.util.concurrent.*
import kotlin.jvm.internal.Ref
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import androidx.core.view.WindowInsetsCompat
import ui.bridge.*

val ctx get() = RuntimeEnvironment.getApplication()

/**
 * Reads the Unsafe singleton by reflection and allocates an instance without running any
 * constructor, so every field holds its default value; used for camera2 objects the tests only
 * pass along.
 */
fun <T> blank(c: Class<T>): T = c.cast((sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe).allocateInstance(c))

class Op : DelegatingOperation {
    constructor() : super()
    constructor(d: Delegate?) : super(d)
    constructor(w: SpecialEffectsController.Operation) : super(w)
    val created = ArrayList<Any?>()
    // Records each argument it is asked to create and returns it unchanged, so a test can count
    // how often getOrCreate calls it.
    override fun create(o: Any?): Any? = o.also { created.add(o) }
    override fun handleBackEvent(b: app.events.BackEvent?) {}
    override fun describe() = "op"
}

/**
 * getFuture calls the lambda before it returns, so c is already set when it is read; the returned
 * string is only the future's debug tag.
 */
fun completer(): Pair<Future<Any?>, CallbackToFutureAdapter.Completer<Any?>> { var c: CallbackToFutureAdapter.Completer<Any?>? = null; val f = CallbackToFutureAdapter.getFuture<Any?> { c = it; "test" }; return f to c!! }

/**
 * For getOrCreatePeer, calls the Callable passed as first argument and returns its result; any
 * other method returns the value paired with its name, or null if none is.
 */
fun wv(vararg a: Pair<String, Any?>) = InvocationHandler { _, m, x -> if (m.name == "getOrCreatePeer") (x!![0] as Callable<*>).call() else mapOf(*a)[m.name] }

@RunWith(RobolectricTestRunner::class)
class KindsTest {
    private val got = ArrayList<Any?>()

    /**
     * Builds the four-argument CameraTask with the kind last and runs it on the calling thread.
     */
    private fun run(t: Any?, f: Any?, s: Any?, k: Int) = CameraTask(t, f, s, k).run()

    @Test fun liveDataAndTransport() {
        val data = androidx.lifecycle.MutableLiveData(5); val old = StateObserver {}; val next = StateObserver { got.add(it) }
        // Kind 0 on a LiveData holder removes the old observer and adds the new one; since data
        // already holds 5, the new observer receives it at once and is then the only observer.
        data.observeForever(old); run(app.observing.LiveDataHolder(data), old, next, 0); assertEquals(listOf(5), got); assertEquals(setOf(next), data.observers)
        val out = java.io.ByteArrayOutputStream(); val h = java.util.logging.StreamHandler(out, java.util.logging.SimpleFormatter())
        // The scheduler's logger gets a StreamHandler over a byte buffer so the warning text can
        // be checked.
        EventScheduler.LOGGER.addHandler(h); val st = app.persistence.EventStore(); val s = EventScheduler(st); val c = EventContext("x"); val ev = TransportEvent("a")
        val told = ArrayList<Exception?>(); val cb = ScheduleCallback { told.add(it) }
        // With backend x unregistered the task persists nothing; after registering it, the same
        // run persists the event with backend metadata and schedules one upload for the context.
        CameraTask(s, c, cb, ev).run(); assertTrue(st.persisted.isEmpty()); s.backendRegistry["x"] = UploadBackend("x"); CameraTask(s, c, cb, ev).run()
        assertEquals(listOf(c to TransportEvent("a", mapOf("backend" to "x"))), st.persisted); assertEquals(listOf(c), s.uploads)
        // A scheduler built with a null store reports an error to the callback even with the
        // backend registered.
        CameraTask(EventScheduler(null).also { it.backendRegistry["x"] = UploadBackend("x") }, c, cb, ev).run()
        // The callback heard error, success, error in that order, and the first error is an
        // IllegalArgumentException.
        assertEquals(listOf(true, false, true), told.map { it != null }); assertTrue(told[0] is IllegalArgumentException)
        // StreamHandler buffers its output, so it is flushed before the text is read.
        h.flush(); assertTrue("Transport backend 'x' is not registered" in out.toString())
    }

    @Test fun processors() {
        val a = Runnable { got.add(1) }; val b = Runnable { got.add(0) }; val p = DefaultProcessor(); val d = app.dualprocessing.DualProcessor()
        // Kind 2 on the default processor and kind 6 on the dual one both run b, adding 0; once
        // released is set, kind 2 runs a, so got is [0, 0, 1].
        run(p, a, b, 2); run(d, a, b, 6); p.released = true; run(p, a, b, 2); assertEquals(listOf(0, 0, 1), got)
        val r = DynamicRangeSpec(1, 8); val c = List(3) { ResultCompleter() }
        CameraTask(p, r, c[0]).run(); CameraTask(p, r, c[1]).run(); CameraTask(d, r, c[2]).run()
        // The first and third completers finish without error; the second, run on the released
        // processor, finishes with one.
        assertEquals(listOf(true, false, true), c.map { it.done && it.error == null }); assertTrue(c[1].done)
        // Kind 4 stores the entry's node in the case group.
        val g = app.usecase.CaseGroup(); val n = ProcessingNode(); run(g, n, mapOf(1 to 2).entries.first(), 4); assertSame(n, g.node)
    }

    @Test fun surfaceRequests() {
        val pv = app.preview.SurfacePreview(SurfaceView(ctx)); val cb = pv.surfaceCallback; val sz = Size(4, 3)
        fun req(s: Size) = PreviewSurfaceRequest(s).also { run(pv, it, null, 7) }
        // An invalidated callback makes the request declined and completed, and clears the
        // invalidated flag.
        cb.invalidated = true; val r1 = req(sz); assertTrue(r1.declined && r1.completer.done && !cb.invalidated)
        // When the current surface size equals the requested one, the request completes and the
        // surface is marked ready.
        cb.currentSize = sz; val r2 = req(sz); assertTrue(r2.completer.done && cb.surfaceReady)
        // A request for another size stays open, and the earlier matching request was not
        // declined.
        assertFalse(req(Size(8, 6)).completer.done || r2.declined)
    }

    @Test fun fontsEffectsAds() {
        val ex = Executors.newFixedThreadPool(1) as ThreadPoolExecutor
        run(app.emoji.FontLoader(ctx), object : app.compat.LoadCallback() { override fun onLoaded(font: Any?) {}; override fun onFailed(t: Throwable?) { got.add(t!!.message) } }, ex, 9)
        // Kind 9 reports the unavailable font provider through onFailed and shuts the executor
        // down.
        assertTrue(ex.isShutdown); assertEquals("EmojiCompat font provider not available on this device.", got.single())
        val box = FrameLayout(ctx); val v = View(ctx); box.addView(v); box.startViewTransition(v); box.removeView(v)
        // The child is removed while in a view transition; kind 10 is expected to finish its
        // removal and complete the operation that owns the effect.
        val op = SpecialEffectsController.Operation(2, Fragment(v)); val e = SpecialEffectsController.Effect(Op(op)); op.effects.add(e); run(box, v, e, 10); assertTrue(v.parent == null && op.completed)
        run(MediationBannerAdapter(), v, MediationBannerAdapter.Listener { got.add(it) }, 11); assertSame(v, got.last())
        val r = PluginReporter(); val d = io.appmetrica.analytics.plugins.PluginErrorDetails("E", "m"); run(r, d, "m", 12); DispatchTask(r, "i", "m", d, 4).run()
        val z = LibraryAdapterActivator(); run(z, ctx, AppMetricaLibraryAdapterConfig(true), 13); val p = AppMetricaActivator(); run(p, ctx, AppMetricaConfig("k"), 14)
        val lib = LibraryAdapter(); DispatchTask(lib, "s", "e", "{}", 3).run()
        // The reporter records (d, m) from kind 12 and (i, m, d) from dispatch kind 4, the library
        // adapter records the event from kind 3, and kinds 13 and 14 store their configs.
        assertEquals(listOf(listOf(d, "m"), listOf("i", "m", d), listOf("s", "e", "{}")), r.errors + lib.events); assertTrue(z.config != null && p.config != null)
    }

    @Test fun runnersAndRegistries() {
        val latch = CountDownLatch(1); var atRun = -1L
        // The job sees the latch at 1 and the latch is 0 afterwards, so kind 15 runs the job
        // before counting down.
        run(null, app.jobs.JobHandle { atRun = latch.count }, latch, 15); assertEquals(1L to 0L, atRun to latch.count)
        val ctl = app.cameracontrol.CameraControlImpl(); val cb = object : CaptureCallback() {}; val ex = Executor { it.run() }
        // Kind 16 registers the callback along with the executor it is to be called on.
        run(ctl, ex, cb, 16); assertTrue(cb in ctl.callbackRegistry.callbacks && ex === ctl.callbackRegistry.executors[cb])
        // With the same animator listed twice, kind 99 removes one occurrence only.
        val m = app.monitor.RequestMonitor(); val f = object : app.concurrent.Animator {}; m.requests.addAll(listOf(f, f)); run(m, null, f, 99); assertEquals(listOf(f), m.requests)
    }

    @Test fun dispatchKinds() {
        val tv = TextureViewImpl(); tv.surfaceListener = listener.SurfaceListener { got.add(0) }
        val sf = Surface(SurfaceTexture(0)); val f = concurrent.ReleaseFuture(); tv.releaseFuture = f; tv.surfaceRequest = PreviewSurfaceRequest(Size(1, 1))
        // Kind 0 calls the surface listener, clears the listener and the release future, keeps a
        // surface request, and releases the surface so isValid turns false.
        DispatchTask(tv, sf, f, PreviewSurfaceRequest(Size(1, 1)), 0).run()
        assertTrue(tv.surfaceListener == null && tv.releaseFuture == null && tv.surfaceRequest != null && !sf.isValid)
        val l = com.yandex.mobile.ads.impl.ImageLoader(); val bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888); l.images["u"] = bmp
        // Kind 1 with an ImageView takes the cached bitmap for key u and stores it in the ref.
        val ref = Ref.ObjectRef<Any?>(); DispatchTask(ref, l, "u", ImageView(ctx), 1).run(); assertSame(bmp, ref.element)
        // Kind 2 with a div callback delivers the same bitmap through onSuccess.
        DispatchTask(Ref.ObjectRef<Any?>(), l, "u", object : DivImageDownloadCallback() { override fun onSuccess(c: CachedBitmap) { got.add(c.bitmap) } }, 2).run()
        val w = capture.CaptureCallbackWrapper(object : Session.CaptureCallback() {
            override fun onCaptureProgressed(s: Session, r: CaptureRequest, p: CaptureResult) { got.add("p") }
            override fun onCaptureFailed(s: Session, r: CaptureRequest, f: CaptureFailure) { got.add("f") } })
        val s = blank(android.hardware.camera2.impl.CameraCaptureSessionImpl::class.java); val r = blank(CaptureRequest::class.java)
        // Kind 7 forwards a capture result to onCaptureProgressed and kind 9 a failure to
        // onCaptureFailed.
        DispatchTask(w, s, r, blank(CaptureResult::class.java), 7).run(); DispatchTask(w, s, r, blank(CaptureFailure::class.java), 9).run()
        run(app.session.SessionStateForwarder(object : Session.StateCallback() {
            override fun onConfigured(s: Session) {}; override fun onConfigureFailed(s: Session) {}
            // Kind 18 forwards a prepared surface to the wrapped state callback.
            override fun onSurfacePrepared(s: Session, f: Surface) { got.add(f) } }), s, sf, 18)
        // The listener, the image callback, both capture callbacks and the session callback fired
        // in that order.
        assertEquals(listOf(0, bmp, "p", "f", sf), got)
    }

    @Test fun webMessages() {
        val svc = JavaScriptSessionService(); val a = CallbackAdapter(0, JsMessageChannel(svc)); val g = { svc.sessions as Map<*, *> }
        // Each post sends a proxied message with no ports whose data is the given JSON.
        fun post(j: String) = a.onPostMessage(null, wv("getPorts" to arrayOf<InvocationHandler>(), "getData" to j), null, true, wv())
        fun msg(m: String, id: String) = post("""{"method":"$m","data":{"adSessionId":"$id"}}""")
        msg("startSession", "s1"); val s = g()["s1"] as JsAdSession
        // finishSession with an unknown id leaves s1 open; with its own id it finishes the session
        // and removes it from the map.
        msg("finishSession", "zz"); assertFalse(s.finished); msg("finishSession", "s1"); assertTrue(s.finished && g().isEmpty())
        // Malformed JSON is logged once under the Ads tag instead of being thrown.
        post("{bad"); assertEquals(1, org.robolectric.shadows.ShadowLog.getLogsForTag("Ads").size)
        val h = wv(); val pf = CallbackAdapter(0, org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface::class.java,
            wv("getSupportedFeatures" to arrayOf("F"), "createWebView" to h)))
        // The factory adapter passes the supported features through and wraps the created web view
        // in a proxy whose handler is h.
        assertEquals("F", pf.getWebViewFeatures()[0]); assertSame(h, Proxy.getInvocationHandler(pf.createWebView(android.webkit.WebView(ctx))))
    }

    @Test fun futures() {
        val chain = FutureChain(); val r = CallbackAdapter(8, chain); val c = completer().second; val list = ListFuture()
        // Kind 8 attaches a completer once; a second attach throws IllegalStateException.
        r.attachCompleter(c); assertSame(c, chain.completer); assertThrows(IllegalStateException::class.java) { r.attachCompleter(c) }
        CallbackAdapter(1, list).attachCompleter(c); assertSame(c, list.completer)
        val f = List(3) { completer() }; CallbackAdapter(0, f[0].second).onFailure(TimeoutException()); CallbackAdapter(0, f[1].second).onFailure(Exception())
        val input = arrayListOf(1); CallbackAdapter(6, f[2].second).onSuccess(input); input.add(2)
        // A TimeoutException fails the future with it as cause, a plain Exception on kind 0
        // completes it with an empty list, and kind 6 completes with [1] even though the input
        // list later got a 2.
        assertEquals(listOf(true, emptyList<Any>(), listOf(1)), listOf(runCatching { f[0].first.get() }.exceptionOrNull()?.cause is TimeoutException, f[1].first.get(), f[2].first.get()))
        // Kind 3 closes the image reader on failure and kind 4 runs the follow-up task on success.
        CallbackAdapter(3, androidx.camera.core.SafeCloseImageReaderProxy { got.add(3) }).onFailure(Exception()); CallbackAdapter(4, FollowUpTask { got.add(4) }).onSuccess(null)
        val tcs = TaskCompletionSource(); CallbackAdapter(0, CallbackAdapter(0, tcs)).onSuccess(null); assertTrue(tcs.task.complete && got == listOf(3, 4))
    }

    @Test fun insetsTelemetryContext() {
        val cl = androidx.coordinatorlayout.widget.CoordinatorLayout(ctx, null); val a = CallbackAdapter(0, cl); val i1 = WindowInsetsCompat(WindowInsetsCompat.Impl(24, false))
        // A top inset of 24 with a fitsSystemWindows child turns the status bar background on and
        // enables drawing.
        cl.addView(View(ctx).apply { fitsSystemWindows = true }); a.onApplyWindowInsets(null, i1); assertTrue(cl.drawStatusBarBackground && !cl.willNotDraw())
        // Insets equal to the stored ones keep the first object instead of replacing it.
        a.onApplyWindowInsets(null, WindowInsetsCompat(WindowInsetsCompat.Impl(24, false))); assertSame(i1, cl.lastInsets)
        // A zero top inset turns the background and drawing off again.
        a.onApplyWindowInsets(null, WindowInsetsCompat(WindowInsetsCompat.Impl(0, false))); assertTrue(!cl.drawStatusBarBackground && cl.willNotDraw())
        // The binder checks the interface token and folds the two ints it reads into n, so 1 and 7
        // give 17.
        var n = -1; val b = object : Binder() { override fun onTransact(c: Int, d: Parcel, r: Parcel?, f: Int) = true.also { d.enforceInterface("s"); n = d.readInt() * 10 + d.readInt() } }
        val tcs = TaskCompletionSource(); CallbackAdapter(0, com.google.android.gms.common.internal.TelemetryData(7, listOf())).accept(TelemetryServiceClient(TelemetryServiceProxy(b, "s")), tcs)
        assertTrue(n == 17 && tcs.task.complete)
        val u = android.net.Uri.parse("content://none/q"); CallbackAdapter(ctx, u).run { assertNull(query(u, null, null)); close() }
        assertFalse(CallbackAdapter(0, ctx).isCallerInstantApp())
        // Kind 14 wraps the kind-0 adapter's context in a ContextComponent.
        val j = ContextProvider(ctx); assertSame(ctx, CallbackAdapter(0, j).get()); assertSame(ctx, (CallbackAdapter(14, CallbackAdapter(0, j)).get() as ContextComponent).context)
        assertEquals(mapOf<Any, Any>(), CallbackAdapter(18).invoke())
        // The worker blocks in syncBarrier while this thread holds the delegate's monitor, so it
        // is still alive after 200 ms; leaving the block lets it finish within 5 s.
        val s = CallbackAdapter(12); val t = synchronized(s.delegate!!) { kotlin.concurrent.thread { s.syncBarrier() }.apply { join(200); assertTrue(isAlive) } }
        t.join(5000); assertFalse(t.isAlive)
    }

    @Test fun delegatingOperation() {
        // getOrCreate calls create once per distinct key, null included: four keys with two
        // distinct values give [k, null].
        val memo = Op(); listOf("k", "k", null, null).map(memo::getOrCreate); assertEquals(listOf("k", null), memo.created)
        val calls = ArrayList<String>(); val rect = Rect()
        // The proxy records each method name with its argument list and returns rect only for
        // getBounds.
        val d = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Delegate::class.java)) { _, m, a -> calls.add(m.name + a?.toList()); rect.takeIf { m.name == "getBounds" } } as Delegate
        // Calls go straight to the delegate; a call with no arguments records null as its list.
        Op(d).run { setOrientation(3); assertSame(rect, getBounds()) }; assertEquals("[setOrientation[3], getBoundsnull]", "$calls")
        fun same(i: Int, vis: Int = 0, a: Float = 1f) = Op(SpecialEffectsController.Operation(i, Fragment(View(ctx).apply { visibility = vis; alpha = a }))).isSameState()
        // Visibilities 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. A null view matches,
        // operation 2 matches a visible opaque view, and operation 4 matches GONE but not VISIBLE.
        // Zero alpha breaks the match for operation 2.
        assertEquals(listOf(true, true, false, true, false), listOf(Op(SpecialEffectsController.Operation(3, Fragment(null))).isSameState(), same(2), same(4), same(4, 8), same(2, 0, 0f)))
        // A visibility of 12 is none of the three values and throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { same(2, 12) }
    }
}
