// Stand-in for androidx.webkit's WebMessagePayloadBoundaryInterface (WebView boundary; the WebView side implements it).
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
