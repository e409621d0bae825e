/*
 * Static helpers that forward looping, scale, attach and detach calls to a DivVideoAttachable,
 * each skipped when the attachable is null.
 */
package player.utils

import com.yandex.div.core.player.DivPlayer
import com.yandex.div.core.player.DivVideoAttachable
import div.VideoScale

object VideoAttachableUtils {
    @JvmStatic
    fun setLooping(attachable: DivVideoAttachable?, loop: Boolean) { attachable?.setLooping(loop) }

    @JvmStatic
    fun setVideoScale(attachable: DivVideoAttachable?, scale: VideoScale) { attachable?.setScale(scale) }

    @JvmStatic
    fun detachPlayer(attachable: DivVideoAttachable?) { attachable?.detach() }

    @JvmStatic
    fun attachPlayer(attachable: DivVideoAttachable?, player: DivPlayer) { attachable?.attach(player) }

    @JvmStatic
    fun getPlayer(attachable: DivVideoAttachable?): DivPlayer? {
        // Returns null both when the attachable is null and when it reports no attached player.
        return attachable?.attachedPlayer
    }
}
