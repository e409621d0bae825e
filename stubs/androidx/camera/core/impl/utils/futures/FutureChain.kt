// Stand-in for CameraX's FutureChain (completer: the completer it resolves through).
package androidx.camera.core.impl.utils.futures

import androidx.concurrent.futures.CallbackToFutureAdapter

class FutureChain {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}
