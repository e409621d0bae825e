// Stand-in for androidx.webkit's WebViewProviderBoundaryInterface (WebView boundary; the WebView side implements it).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
