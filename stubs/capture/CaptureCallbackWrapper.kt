// Stand-in for camera2 compat's CaptureCallbackExecutorWrapper (wrapped: the capture callback it forwards to).
package capture

class CaptureCallbackWrapper(val wrapped: Any?)
