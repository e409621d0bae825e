/*
 * Static helpers that forward playback calls to a DivPlayer and do nothing when the player is
 * null, so callers need no null check.
 */
package player.utils

import com.yandex.div.core.player.DivPlayer

object PlayerControls {
    @JvmStatic
    fun play(player: DivPlayer?) { player?.play() }

    @JvmStatic
    fun pause(player: DivPlayer?) { player?.pause() }

    @JvmStatic
    fun release(player: DivPlayer?) { player?.release() }

    @JvmStatic
    fun seekTo(player: DivPlayer?, position: Long) { player?.seek(position) }

    @JvmStatic
    fun setMuted(player: DivPlayer?, muted: Boolean) { player?.setMuted(muted) }

    @JvmStatic
    fun addObserver(player: DivPlayer?, observer: DivPlayer.Observer) { player?.addObserver(observer) }
}
