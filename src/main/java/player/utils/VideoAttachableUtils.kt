package player.utils

import com.yandex.div.core.player.DivPlayer
import com.yandex.div.core.player.DivVideoAttachable
import div.VideoScale

/**
 * These are static entry points for Java callers. Every method accepts a null attachable.
 */
object VideoAttachableUtils {
    @JvmStatic
    fun setLooping(attachable: DivVideoAttachable?, loop: Boolean, ) {}

    @JvmStatic
    fun setVideoScale(attachable: DivVideoAttachable?, scale: VideoScale, ) {}

    @JvmStatic
    fun detachPlayer(disposable: DivVideoAttachable?, ) {}

    @JvmStatic
    fun attachPlayer(disposable: DivVideoAttachable?, player: DivPlayer, ) {}

    @JvmStatic
    fun getPlayer(attachable: DivVideoAttachable?): DivPlayer? {
        return null
    }
}
