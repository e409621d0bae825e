/*
 * A single class answers many unrelated callback interfaces (WebView message listener, future
 * callbacks, Yandex banner events, billing, window insets, content queries, telemetry and package
 * lookups). It keeps one integer kind and one untyped delegate, and each method casts the delegate
 * to the type it needs. The kind and delegate set at construction therefore decide which methods
 * can run without a ClassCastException. onSuccess, onFailure, attachCompleter and get also branch
 * on kind, so one interface can act differently on different instances. The kind-only constructor
 * builds a default delegate (a handler, map, lock object or thread pool), and the other
 * constructors wrap a TextView helper or a content provider client.
 */
package ui.bridge

import app.ads.YandexController
import app.billing.BillingManager
import app.billing.ProductIds
import app.navigation.Navigator
import app.scan.ui.TabSelectionHandler
import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.impl.utils.futures.FollowUpTask
import androidx.camera.core.impl.utils.futures.FutureChain
import androidx.camera.core.impl.utils.futures.ListFuture
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.HandlerCompat
import androidx.core.util.Preconditions
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import androidx.webkit.WebMessageCompat
import androidx.webkit.internal.ReplyProxyPeerFactory
import androidx.webkit.internal.WebMessagePortImpl
import androidx.webkit.internal.WebViewProviderFactory
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.SynchronizedHandlerCallback
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.service.TelemetryServiceClient
import com.google.android.gms.common.internal.service.TelemetryServiceProxy
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.common.wrappers.InstantApps
import com.google.android.gms.common.wrappers.PackageManagerWrapper
import com.google.android.gms.internal.ads.AdsLogger
import com.google.android.gms.internal.ads.ContextComponent
import com.google.android.gms.internal.ads.ContextProvider
import com.google.android.gms.internal.ads.DependencyProvider
import com.google.android.gms.internal.ads.JavaScriptSessionService
import com.google.android.gms.internal.ads.JsAdSession
import com.google.android.gms.internal.ads.JsMessageChannel
import com.google.android.gms.internal.base.ParcelHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.FutureCallback
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Kind is fixed, but delegate is a var because the kind-only constructor replaces the null it
 * starts with, and callers can swap it later; every method trusts the delegate to match the
 * interface being called.
 */
class CallbackAdapter(@JvmField val kind: Int, @JvmField var delegate: Any?) :
    WebMessageListenerBoundaryInterface,
    CallbackToFutureAdapter.Resolver<Any?>,
    FutureCallback<Any?>,
    BannerAdEventListener,
    v1.c_2,
    RemoteCall,
    DependencyProvider,
    OnApplyWindowInsetsListener,
    ContentQueryWrapper,
    WebViewProviderFactory,
    OnSuccessListener {

    companion object {
        @JvmField
        var instance: CallbackAdapter? = null
    }

    /**
     * The Boolean only tells this overload apart: the delegate stays null, so it must be assigned
     * before any method that casts it is called.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind picks the delegate: 22 gets HandlerCompat.createAsync for the main looper, 18 an empty
     * LinkedHashMap, 12 a plain lock object, and every other kind a thread pool.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            22 -> {
                delegate = HandlerCompat.createAsync(Looper.getMainLooper())
            }
            18 -> {
                delegate = LinkedHashMap<Any, Any>()
            }
            12 -> {
                // The plain object stored here is the monitor that syncBarrier locks on; the
                // Handler built next gets this adapter as its callback but is not kept in a field.
                delegate = Any()
                Handler(Looper.getMainLooper(), SynchronizedHandlerCallback(this))
            }
            else -> {
                // From API 24 a work-stealing pool sized to the available parallelism is used;
                // before that a fixed pool with one thread per processor, so 8 processors give 8
                // threads.
                val pool: ExecutorService = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Executors.newWorkStealingPool()
                } else {
                    Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
                }
                delegate = pool
            }
        }
    }

    /**
     * Kind 5, with the delegate set to an emoji helper built around the given TextView.
     */
    constructor(tv: TextView) : this(5, EmojiTextViewHelper(tv))

    /**
     * The client is null when no provider matches the uri; close() and query() both allow for that.
     */
    constructor(context: Context, uri: Uri) : this(
        24,
        context.contentResolver.acquireUnstableContentProviderClient(uri)
    )

    private fun handleError(error: Throwable) {
    }

    /**
     * Unlike getSupportedFeatures, this asks the wrapped factory, so the answer depends on the
     * installed WebView rather than on a fixed list.
     */
    override fun getWebViewFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * With FLAG_ONEWAY there is no reply parcel; the parcel is recycled even if transact
     * throws, and taskSource.setResult runs only after a successful send.
     */
    override fun accept(client: Any?, source: Any?) {
        // The delegate must be the TelemetryData to send; the client and source arrive untyped and
        // are cast here, so wrong argument types fail before any parcel is obtained.
        val telemetryClient = client as TelemetryServiceClient
        val taskSource = source as TaskCompletionSource
        val service = telemetryClient.service as TelemetryServiceProxy
        val data = delegate as TelemetryData
        val parcel = Parcel.obtain()
        // The interface token goes first so the receiving binder can check the descriptor before
        // it reads the parcelable that follows.
        parcel.writeInterfaceToken(service.descriptor)
        ParcelHelper.writeParcelable(parcel, data)
        try {
            // If transact throws, the exception reaches the caller after the finally block, and
            // the task source is never completed.
            service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
        taskSource.setResult(null)
    }

    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsets: WindowInsetsCompat.Impl = insets.impl
        val parent = delegate as CoordinatorLayout
        // The work below runs only when the insets differ from the stored ones; repeating the same
        // insets returns at once and skips the relayout.
        if (parent.lastInsets != insets) {
            parent.lastInsets = insets
            // Example: a top inset of 24 turns on the status bar background and keeps the view
            // drawing; a top inset of 0 with no background sets willNotDraw to true.
            val drawStatusBarBackground = insets.getSystemWindowInsetTop() > 0
            parent.drawStatusBarBackground = drawStatusBarBackground
            // The parent draws only when the top inset is positive or it has a background.
            parent.setWillNotDraw(!drawStatusBarBackground && parent.background == null)
            if (!windowInsets.isConsumed()) {
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    if (child.fitsSystemWindows) {
                        val childLp = child.layoutParams as CoordinatorLayout.LayoutParams
                        if (childLp.behavior != null && windowInsets.isConsumed()) {
                            break
                        }
                    }
                }
            }
            // Layout is requested only after an inset change, and the insets are returned
            // unchanged, never marked as consumed.
            parent.requestLayout()
        }
        return insets
    }

    /**
     * Kind 8 stores the completer on a FutureChain and any other kind on a ListFuture; a second
     * call fails the Preconditions.checkState check because the slot is no longer null.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val chain: FutureChain
        if (kind != 8) {
            val listFuture = delegate as ListFuture
            Preconditions.checkState(listFuture.completer == null, "The result can only set once!")
            listFuture.completer = completer
            // The returned string is only a tag that CallbackToFutureAdapter shows in its future's
            // toString; it plays no part in completion.
            return "ListFuture[" + this + "]"
        }
        chain = delegate as FutureChain
        Preconditions.checkState(chain.completer == null, "The result can only set once!")
        chain.completer = completer
        return "FutureChain[" + chain + "]"
    }

    override fun close() {
        // A null client makes close a no-op; release gives the unstable provider client back, so
        // query should not be used afterwards.
        val client = delegate as ContentProviderClient?
        client?.release()
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        val result = (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        // The factory's result is untyped, so castToSuppLibClass turns it into the boundary
        // interface the caller expects.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, result) as WebViewProviderBoundaryInterface
    }

    /**
     * Returns the delegate as stored, without any cast.
     */
    fun invoke(): Any? = delegate

    fun createHelper(): PackageManagerWrapper {
        // Each call makes a new wrapper around this adapter; nothing is cached.
        return PackageManagerWrapper(this)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(flags: Int, pkg: String): ApplicationInfo {
        // The argument order here is flags then package, the reverse of PackageManager; an unknown
        // package throws NameNotFoundException.
        return (delegate as Context).packageManager.getApplicationInfo(pkg, flags)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppLabel(pkg: String): CharSequence {
        val ctx = delegate as Context
        // The label is read from ApplicationInfo fetched with flags 0, so an uninstalled package
        // throws before any label lookup.
        return ctx.packageManager.getApplicationLabel(
            ctx.packageManager.getApplicationInfo(pkg, 0)
        )
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(flags: Int, pkg: String): PackageInfo {
        return (delegate as Context).packageManager.getPackageInfo(pkg, flags)
    }

    override fun getStatics(): StaticsBoundaryInterface {
        val result = (delegate as WebViewProviderFactoryBoundaryInterface).statics
        // Same cast pattern as createWebView, applied to the factory's statics object.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java, result) as StaticsBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        // A fixed list: these are the two features that onPostMessage handles, reported whatever
        // the wrapped factory supports.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    fun isCallerInstantApp(): Boolean {
        val context = delegate as Context
        // A call from this process is decided by InstantApps.isInstantApp; another caller is looked
        // up by uid, and an unknown uid yields false.
        return if (android.os.Binder.getCallingUid() == android.os.Process.myUid()) {
            InstantApps.isInstantApp(context)
        } else if (PlatformVersion.isAtLeastO()) {
            val callingPackage = context.packageManager.getNameForUid(android.os.Binder.getCallingUid())
            if (callingPackage != null) {
                context.packageManager.isInstantApp(callingPackage)
            } else false
        } else false
    }

    fun syncBarrier() {
        val lock = delegate as Any
        // The empty block still enters and leaves the monitor, so the call waits until any other
        // thread holding the kind 12 lock object lets it go.
        synchronized(lock) {
        }
    }

    override fun query(
        uri: Uri?,
        projection: Array<String>?,
        args: Array<String>?
    ): Cursor? {
        // No provider client gives a null cursor rather than an exception.
        val client = delegate as ContentProviderClient? ?: return null
        return try {
            // The selection is always "query = ?" with args bound to the placeholder; sort order
            // and cancellation signal are null, and a null uri throws before the provider is
            // reached.
            client.query(uri!!, projection, "query = ?", args, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun onAdClicked() {
        // Клик по рекламе
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        val ctrl = delegate as YandexController
        // The loading flag is cleared for every failure, whether or not a retry is scheduled.
        ctrl.adLoading = false
        if (adRequestError.getCode() == 3) {
            // Only error code 3 schedules a reload, after 10,000 ms on the controller's handler;
            // any other code leaves the banner unloaded with no retry.
            ctrl.handler.postDelayed(ctrl.reloadRunnable, 10_000L)
        }
    }

    override fun onAdLoaded() {
        val ctrl = delegate as YandexController
        ctrl.adLoading = false
        // The flag is cleared first, so a missing banner view still ends the loading state before
        // returning.
        val bv = ctrl.bannerView ?: return
        val act = ctrl.bannerHost
        if (act != null) {
            val tabHandler = (act.navigator as Navigator).tabHandler as TabSelectionHandler
            // prepare runs before the controller is read, and the banner is attached only while
            // the host exists and the scan activity is not gone.
            tabHandler.prepare()
            val scanCtrl = tabHandler.controller
            if (!scanCtrl.isActivityGone) {
                scanCtrl.activity!!.addBanner(bv)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        val mgr = delegate as BillingManager
        // Ready is cleared before the reconnect is scheduled, so the manager reports not ready
        // while it waits.
        mgr.ready = false
        mgr.scheduleReconnect()
    }

    override fun onBillingSetupFinished(billingResult: v1.f_2) {
        val mgr = delegate as BillingManager
        // When a is 0, the retry delay resets to 1,000 ms and the queries below run in order: an
        // empty in-app list, then the single in-app id, then every subscription id, then
        // purchases.
        if (billingResult.a == 0) {
            mgr.retryDelay = 1_000L
            mgr.ready = true
            mgr.queryProductDetails("inapp", Collections.emptyList<String>())
            mgr.queryProductDetails("inapp", Arrays.asList(ProductIds.inApp))
            mgr.queryProductDetails("subs", Arrays.asList(*ProductIds.subscription))
            mgr.queryPurchases()
        } else {
            // Any non-zero value reconnects and leaves retryDelay unchanged.
            mgr.scheduleReconnect()
        }
    }

    override fun onFailure(throwable: Throwable) {
        when (kind) {
            3 -> {
                (delegate as SafeCloseImageReaderProxy).close()
            }
            4 -> {
                // ignore
            }
            else -> {
                val completer = delegate as CallbackToFutureAdapter.Completer<Any?>
                // Only a timeout fails the future; any other error completes it with an empty
                // list, so the caller sees success with no items.
                if (throwable is TimeoutException) {
                    completer.setException(throwable)
                } else {
                    completer.set(Collections.emptyList<Any>())
                }
            }
        }
    }

    override fun onImpression(impressionData: ImpressionData?) {
        // Показ рекламы
    }

    override fun onLeftApplication() {
        // Уход из приложения
    }

    override fun onPostMessage(
        view: WebView?,
        messagePayload: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler?
    ) {
        // The payload arrives as an InvocationHandler and has to be cast to the message boundary
        // interface before its ports or data can be read.
        val message = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface::class.java, messagePayload)
        message as WebMessageBoundaryInterface

        // wrap the transferred message ports
        val ports = message.ports
        val portAdapters = arrayOfNulls<WebMessagePortImpl>(ports.size)
        for (i in ports.indices) {
            val port = WebMessagePortImpl(16, false)
            port.boundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            portAdapters[i] = port
        }

        val webMessage: WebMessageCompat?
        if (WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            val payload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java,
                message.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.type
            if (type == 0) {
                webMessage = WebMessageCompat(payload.asString)
            } else if (type == 1) {
                val buffer = payload.asArrayBuffer
                webMessage = WebMessageCompat()
                Objects.requireNonNull(buffer)
                webMessage.data = null
                webMessage.type = 1
            } else {
                webMessage = null
            }
        } else {
            // Without that feature the older string data accessor is used, so the message is
            // always a string.
            webMessage = WebMessageCompat(message.data)
        }

        if (webMessage != null) {
            val replyProxyBoundary: IsomorphicObjectBoundaryInterface =
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer builds a reply-proxy peer on first use and returns the same peer
            // later; the result is not kept here.
            replyProxyBoundary.getOrCreatePeer(ReplyProxyPeerFactory(1, replyProxyBoundary)) as JsReplyProxy
            val sessionService = (delegate as JsMessageChannel).sessionService as JavaScriptSessionService
            val accessorType = webMessage.type
            // Only string messages get past this check; an ArrayBuffer message (type 1) throws
            // IllegalStateException instead of being parsed.
            if (accessorType != 0) {
                throw IllegalStateException(
                    "Wrong data accessor type detected. "
                        + when (accessorType) {
                        0 -> "String"
                        1 -> "ArrayBuffer"
                        else -> "Unknown"
                    }
                        + " expected, but got "
                        + "String"
                )
            }

            try {
                val data = webMessage.data
                // Expected shape: {"method":"startSession","data":{"adSessionId":"s1"}}, which
                // starts session s1. adSessionId is read before the method name is checked, so any
                // message without it, whatever its method, throws JSONException and is only
                // logged.
                val json = JSONObject(data)
                val methodStr = json.getString("method")
                val adSessionId = json.getJSONObject("data").getString("adSessionId")
                if (methodStr == "startSession") {
                    JavaScriptSessionService.startSession(sessionService, adSessionId)
                    return
                }
                // Method names other than startSession and finishSession pass through without
                // effect.
                if (methodStr == "finishSession") {
                    @Suppress("UNCHECKED_CAST")
                    val sessions = sessionService.sessions as HashMap<String, JsAdSession>
                    val session = sessions[adSessionId]
                    // An unknown session id is ignored; a known one is finished before it is
                    // removed.
                    if (session != null) {
                        session.finish()
                        sessions.remove(adSessionId)
                    }
                }
            } catch (e: JSONException) {
                AdsLogger.error(e, "Error parsing JS message in JavaScriptSessionService.")
            }
        }
    }

    override fun onReturnedToApplication() {
        // Возврат в приложение
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                // Ничего не делаем при успехе
            }
            4 -> {
                (delegate as FollowUpTask).run()
            }
            6 -> {
                // A null or non-list result fails this cast; the list is copied so the completed
                // value does not share the caller's list.
                val resultList = result as List<*>
                val copy = ArrayList(resultList)
                (delegate as CallbackToFutureAdapter.Completer<Any?>).set(copy)
            }
            else -> {
                // For the remaining kinds the delegate is another adapter whose own delegate is
                // the TaskCompletionSource.
                val taskSource = (delegate as CallbackAdapter).delegate as TaskCompletionSource
                // completeWithoutResult is called on the task of the inner adapter's
                // TaskCompletionSource, not on this adapter's delegate.
                taskSource.task.completeWithoutResult()
            }
        }
    }

    override fun get(): Any? {
        when (kind) {
            // Kind 14 wraps another adapter and builds a ContextComponent from its context; other
            // kinds return the context directly.
            14 -> {
                val ctx = ((delegate as CallbackAdapter).delegate as ContextProvider).context
                return ContextComponent(ctx)
            }
            else -> {
                return (delegate as ContextProvider).context
            }
        }
    }
}
