// Stand-in for CameraX's ResolutionSelector and AspectRatioStrategy.
package app.resolution

class SizeStrategy(@JvmField val ratio: Int, @JvmField val fallbackRule: Int) {
    companion object {
        @JvmField
        val DEFAULT = SizeStrategy(0, 0)
    }
}

class SizeSelector(@JvmField val strategy: SizeStrategy?, @JvmField val resolution: Any?, @JvmField val filter: Any?)
