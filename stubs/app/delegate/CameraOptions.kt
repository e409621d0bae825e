// Stand-in for CameraX's use-case configuration (MutableOptionsBundle, OptionsBundle, ImageOutputConfig keys, PreviewConfig, ImageAnalysisConfig, config checks) and LiveData's Observer.
package app.delegate

class MutableOptions {
    @JvmField
    val values = LinkedHashMap<Any?, Any?>()

    fun insert(key: Any?, value: Any?) {
        values[key] = value
    }
}

class ImmutableOptions private constructor(@JvmField val values: Map<Any?, Any?>) {
    /**
     * An absent key gives null in this stub, unlike CameraX's OptionsBundle.retrieveOption, which
     * throws IllegalArgumentException.
     */
    fun get(key: Any?): Any? = values[key]

    companion object {
        @JvmStatic
        fun from(options: MutableOptions) = ImmutableOptions(LinkedHashMap(options.values))
    }
}

object ImageOutputOptions {
    @JvmField
    val ROTATION: Any = "camerax.core.imageOutput.targetRotation"
    @JvmField
    val DISPLAY_ROTATION: Any = "camerax.core.imageOutput.appTargetRotation"
    @JvmField
    val RESOLUTION_SELECTOR: Any = "camerax.core.imageOutput.resolutionSelector"
}

open class UseCaseOptions(@JvmField val options: ImmutableOptions)

class PreviewOptions(options: ImmutableOptions) : UseCaseOptions(options)

class AnalysisOptions(options: ImmutableOptions) : UseCaseOptions(options) {
    companion object {
        @JvmField
        val STRATEGY: Any = "camerax.core.imageAnalysis.backpressureStrategy"
    }
}

object OptionChecks {
    /** Rejects a target rotation that is not one of Surface.ROTATION_0..270. */
    @JvmStatic
    fun validate(config: UseCaseOptions) {
        for (key in listOf(ImageOutputOptions.ROTATION, ImageOutputOptions.DISPLAY_ROTATION)) {
            val rotation = config.options.get(key)
            require(rotation == null || rotation as Int in 0..3) { "Invalid rotation $rotation" }
        }
    }
}

fun interface StateObserver {
    fun onChanged(value: Any?)
}
