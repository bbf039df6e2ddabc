// Stand-in for ExoPlayer 2 (~2.7, com.google.android.exoplayer2), written from the callers in src/main/java.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.TrackSelector

/** Creates players. */
object ExoPlayerFactory {

    /** A new [SimpleExoPlayer] for [context] choosing its tracks with [trackSelector]. */
    @JvmStatic
    fun newSimpleInstance(context: Context, trackSelector: TrackSelector): SimpleExoPlayer = SimpleExoPlayer()
}
