// Stand-in for camera2 compat's StateCallbackExecutorWrapper (callback: the session state callback it forwards to).
package app.session

import android.hardware.camera2.CameraCaptureSession

class SessionStateForwarder(val callback: CameraCaptureSession.StateCallback)
