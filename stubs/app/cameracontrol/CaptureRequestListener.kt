// Stand-in for camera2's per-request listener.
package app.cameracontrol

interface CaptureRequestListener
