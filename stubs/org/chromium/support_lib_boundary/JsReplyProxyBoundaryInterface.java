// Stand-in for androidx.webkit's JsReplyProxyBoundaryInterface (WebView boundary; the WebView side implements it).
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
}
