package player.utils

import com.yandex.div.core.player.DivPlayer

/**
 * These are static entry points for Java callers, and each one accepts a null player.
 */
object PlayerControls {
    @JvmStatic
    fun play(player: DivPlayer?) {}

    @JvmStatic
    fun pause(player: DivPlayer?) {}

    @JvmStatic
    fun release(player: DivPlayer?) {}

    @JvmStatic
    fun seekTo(player: DivPlayer?, position: Long) {}

    @JvmStatic
    fun setMuted(player: DivPlayer?, muted: Boolean) {}

    @JvmStatic
    fun addObserver(player: DivPlayer?, observer: DivPlayer.Observer) {}
}
