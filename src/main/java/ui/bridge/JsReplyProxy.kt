package ui.bridge

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** The reply proxy of a JS message channel: the app-side peer of the WebView's boundary object. */
class JsReplyProxy(@JvmField val boundaryInterface: JsReplyProxyBoundaryInterface)
