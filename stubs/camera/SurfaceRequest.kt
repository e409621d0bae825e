// Stand-in for CameraX's SurfaceRequest as TextureViewImpl holds it.
package camera

class SurfaceRequest
