package app.delegate

import android.Manifest
import android.content.pm.PackageManager
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import app.compat.CompatUtils
import app.databinding.ContentBinding
import app.databinding.MainBinding
import app.scan.ui.ScanViewUpdater
import app.zoom.ZoomSnapshot
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity
import ru.quavilio.wifiqrcodepasswordscanner.ui.presenter.MainPresenter

/**
 * The scanner's camera helper: asks for the camera permission, binds preview and analysis
 * (CameraTask kind 8), zooms, and stops the camera.
 */
class CameraHelper(viewUpdater: ScanViewUpdater) {
    @JvmField
    var camera: Any? = null
    @JvmField
    var viewUpdater: Any? = viewUpdater
    @JvmField
    var analysis: Any? = null
    @JvmField
    var analyzer: Any? = null
    @JvmField
    var cameraProvider: Any? = null

    /** Without the camera permission, marks the request as the camera's (0) and asks; ResultCallbackListener 0 comes back here on a grant. */
    fun startCamera(activity: MainActivity) {
        val updater = viewUpdater as ScanViewUpdater
        if (CompatUtils.checkPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            updater.controller!!.permissionState = MainPresenter.PermissionTypes.CAMERA
            updater.showPermissionPrompt()
            activity.requestPermission(Manifest.permission.CAMERA)
            return
        }
        val future = ProcessCameraProvider.getInstance(activity)
        future.addListener(CameraTask(this, future, activity, 8), CompatUtils.mainExecutor(activity))
    }

    /** Moves the linear zoom by delta, kept within [0, 1]; nothing without a camera or at an end. */
    fun zoomBy(delta: Float) {
        val bound = camera as LifecycleCamera? ?: return
        val current = (bound.cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.zoom.getValue() as ZoomSnapshot).linearZoom
        val next = (current + delta).coerceIn(0f, 1f)
        if (next != current) bound.cameraUseCaseAdapter.cameraControl.setLinearZoom(next)
    }

    /** Called once preview and analysis are bound: the permission prompt is cleared. */
    fun onBound() {
        val activity = (viewUpdater as ScanViewUpdater).controller?.activity ?: return
        val prompt = ((activity.binding.main as MainBinding).content as ContentBinding).emptyText
        prompt.text = null
        prompt.setOnClickListener(null)
    }

    /** Stops the camera; safe before any start. */
    fun stopCamera() {
        (cameraProvider as ProcessCameraProvider?)?.unbindAll()
        camera = null
    }
}
