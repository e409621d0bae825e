// Stand-in for androidx.webkit's WebMessagePortImpl (boundaryInterface is the WebView's port).
package androidx.webkit.internal

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

@Suppress("UNUSED_PARAMETER")
class WebMessagePortImpl(kind: Int, flag: Boolean) {
    var boundaryInterface: WebMessagePortBoundaryInterface? = null
}
