// Stand-in for the future of a TextureView surface's release.
package concurrent

class ReleaseFuture
