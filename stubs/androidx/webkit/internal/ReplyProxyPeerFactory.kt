// Stand-in for androidx.webkit's peer-creation lambda: makes the reply-proxy peer of its boundary object.
package androidx.webkit.internal

import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class ReplyProxyPeerFactory(val kind: Int, val target: Any) : Callable<Any> {
    override fun call(): Any = ui.bridge.JsReplyProxy(target as JsReplyProxyBoundaryInterface)
}
