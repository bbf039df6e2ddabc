// Stand-in for ExoPlayer 2 (~2.7, com.google.android.exoplayer2), written from the callers in src/main/java.
// There is no decoder here: the player keeps its position, window and play flag and the source it
// was prepared with, and reports nothing to its listeners.
package com.google.android.exoplayer2

import com.google.android.exoplayer2.source.MediaSource

/** A player of audio and video. */
class SimpleExoPlayer internal constructor() : Player {

    private val listeners = mutableListOf<Player.EventListener>()

    /** Whether playback goes on as soon as the player is ready. */
    var playWhenReady: Boolean = false

    /** The window being played. */
    var currentWindowIndex: Int = 0
        private set

    /** The position in the current window, in milliseconds. */
    var currentPosition: Long = 0L
        private set

    private var mediaSource: MediaSource? = null

    /** Jumps to [positionMs] in the window [windowIndex]. */
    fun seekTo(windowIndex: Int, positionMs: Long) {
        // Any index is kept here; ExoPlayer throws IllegalSeekPositionException for one outside a
        // non-empty timeline.
        currentWindowIndex = windowIndex
        currentPosition = positionMs
    }

    /** Starts loading [mediaSource]. */
    fun prepare(mediaSource: MediaSource) {
        this.mediaSource = mediaSource
    }

    /** Reports the player's events to [listener]. */
    fun addListener(listener: Player.EventListener) {
        listeners += listener
    }

    /** Stops reporting to [listener]. */
    fun removeListener(listener: Player.EventListener) {
        listeners -= listener
    }

    /** Frees the player; it is not used afterwards. */
    fun release() {
        listeners.clear()
        mediaSource = null
    }
}
