package com.dorbeno.app.common.entity.live.videostream

/**
 * Mutable holder for playback window, position and whether play starts once ready; defaults start
 * at the beginning.
 */
data class PlayerState(
    var window: Int = 0,
    var position: Long = 0L,
    var whenReady: Boolean = true,
)
