// Stand-in for the ListenableFuture of CameraX's ProcessCameraProvider.getInstance: already completed with the provider.
package app.async

import java.util.concurrent.Executor

class ProviderFuture(private val value: Any?) {
    fun get(): Any? = value

    fun addListener(listener: Runnable, executor: Executor) {
        executor.execute(listener)
    }
}
