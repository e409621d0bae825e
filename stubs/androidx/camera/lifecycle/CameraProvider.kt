// Stand-in for CameraX's ProcessCameraProvider and LifecycleCamera (device: one back camera with a flash unit and 1x-4x zoom whose frames are the image file named by the system property camera.image, read on each bind; no property, no frames).
package androidx.camera.lifecycle

import androidx.camera.core.Preview
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.async.ProviderFuture
import app.camera.FrameAnalysis
import app.camera.LensSelector
import app.cameracontrol.CameraControlImpl
import app.usecase.CaseGroup
import java.io.File
import javax.imageio.ImageIO

class ProcessCameraProvider private constructor() {
    private var bound: LifecycleCamera? = null
    private val analyses = ArrayList<FrameAnalysis>()
    private var owner: LifecycleOwner? = null
    private val onDestroy = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) unbindAll() }

    fun bindToLifecycle(owner: LifecycleOwner?, selector: LensSelector, group: CaseGroup): LifecycleCamera {
        require(selector.facing == LensSelector.DEFAULT.facing) { "No available camera can be found" }
        // Every bind first unbinds everything, so earlier use cases stop. CameraX keeps them bound
        // and adds the new ones.
        unbindAll()
        val camera = LifecycleCamera(true)
        val path = System.getProperty(IMAGE_PROPERTY)
        val image = if (path.isNullOrEmpty()) null
            else ImageIO.read(File(path)) ?: throw IllegalArgumentException("Not an image: $path")
        val width = image?.width ?: 0
        val height = image?.height ?: 0
        val pixels = image?.getRGB(0, 0, width, height, null, 0, width)
        for (useCase in group.useCases) {
            if (useCase is FrameAnalysis) {
                useCase.camera = camera
                analyses.add(useCase)
                if (pixels != null) useCase.feed(camera, width, height, pixels, 0)
            } else if (useCase is Preview && pixels != null) {
                useCase.show(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888))
            }
        }
        bound = camera
        this.owner = owner
        owner?.lifecycle?.addObserver(onDestroy)
        return camera
    }

    /** Frames stop and the camera becomes inactive. */
    fun unbindAll() {
        for (analysis in analyses) analysis.camera = null
        analyses.clear()
        bound?.cameraUseCaseAdapter?.cameraControl?.zoom?.active = false
        bound = null
        owner?.lifecycle?.removeObserver(onDestroy)
        owner = null
    }

    companion object {
        const val IMAGE_PROPERTY = "camera.image"
        private val INSTANCE = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ProviderFuture = ProviderFuture(INSTANCE)
    }
}

class LifecycleCamera(hasFlashUnit: Boolean) {
    @JvmField
    val cameraUseCaseAdapter = CameraAdapter(hasFlashUnit)
}

class CameraAdapter(hasFlashUnit: Boolean) {
    @JvmField
    val cameraInfo = CameraInfoAdapter(CameraInfoImpl(hasFlashUnit))
    @JvmField
    val cameraControl = CameraControlImpl(cameraInfo.cameraInfoInternal)
}

class CameraInfoAdapter(@JvmField val cameraInfoInternal: CameraInfoImpl)

class CameraInfoImpl(private val flashUnit: Boolean) {
    /** TorchState: 0 off, 1 on. */
    @JvmField
    val torch = MutableLiveData(0)
    /** ZoomSnapshot of the current zoom. */
    @JvmField
    val zoom = MutableLiveData()

    fun hasFlashUnit(): Boolean = flashUnit

    fun getTorchState(): LiveData = torch
}
