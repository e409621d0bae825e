// Stand-in for CameraX's DynamicRange (encoding and bit depth a renderer is set up for).
package app.camera

class DynamicRangeSpec(val encoding: Int, val bitDepth: Int)
