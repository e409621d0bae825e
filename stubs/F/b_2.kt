// Stand-in for androidx.webkit's peer-creation lambda: makes the reply-proxy peer of its boundary object.
package F

import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class b_2(val kind: Int, val target: Any) : Callable<Any> {
    override fun call(): Any = ui.bridge.h(target as JsReplyProxyBoundaryInterface)
}
