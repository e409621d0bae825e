// Stand-in for androidx.webkit's IsomorphicObjectBoundaryInterface (WebView boundary; the WebView side implements it).
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> creationCallable);
}
