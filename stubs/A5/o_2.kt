// Stand-in for androidx.webkit's WebMessagePortImpl (c is the WebView's port).
package A5

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

@Suppress("UNUSED_PARAMETER")
class o_2(kind: Int, flag: Boolean) {
    var c: WebMessagePortBoundaryInterface? = null
}
