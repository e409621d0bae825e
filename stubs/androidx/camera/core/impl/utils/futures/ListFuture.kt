// Stand-in for CameraX's ListFuture (completer: the completer it resolves through).
package androidx.camera.core.impl.utils.futures

import androidx.concurrent.futures.CallbackToFutureAdapter

class ListFuture {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}
