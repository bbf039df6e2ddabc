// Stand-in for ExoPlayer 2 (~2.6, com.google.android.exoplayer2), type shapes only, written from the callers in src/main/java.
package com.google.android.exoplayer2

/** Playback [speed] and [pitch] (1 = normal). */
class PlaybackParameters(val speed: Float, val pitch: Float)
