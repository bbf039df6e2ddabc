// Stand-in for ExoPlayer 2 (~2.6, com.google.android.exoplayer2), type shapes only, written from the callers in src/main/java.
package com.google.android.exoplayer2

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/** A media player; only its listener type is needed here. */
interface Player {

    /** Receives player events; every method does nothing unless overridden. */
    interface EventListener {

        /** The timeline or manifest changed. */
        fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {}

        /** The available or selected tracks changed. */
        fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {}

        /** The player started or stopped loading. */
        fun onLoadingChanged(isLoading: Boolean) {}

        /** playWhenReady or the playback state changed. */
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

        /** The repeat mode changed. */
        fun onRepeatModeChanged(repeatMode: Int) {}

        /** Shuffling was turned on or off. */
        fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

        /** Playback failed with [error]. */
        fun onPlayerError(error: ExoPlaybackException?) {}

        /** The position jumped for [reason]. */
        fun onPositionDiscontinuity(reason: Int) {}

        /** Speed or pitch changed. */
        fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}

        /** A seek has been processed. */
        fun onSeekProcessed() {}
    }
}
