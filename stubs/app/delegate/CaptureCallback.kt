// Stand-in for CameraX's CameraCaptureCallback.
package app.delegate

abstract class CaptureCallback
