// Stand-in for androidx.webkit's WebMessagePortBoundaryInterface (WebView boundary; the WebView side implements it).
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {
}
