/*
 * Turns ExoPlayer errors into one of two callback actions for the video stream screen and ignores
 * every other player event. The callback is held weakly, so once it has been collected it is
 * simply not notified.
 */
package com.dorbeno.fscore.ui.games.videostream

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.lang.ref.WeakReference

class PlaybackStateListener(val refCallback: WeakReference<Callback>) : Player.EventListener {

    interface Callback {
        fun noConnection()
        fun pushRetry()
    }

    /**
     * Events other than errors need no handling here.
     */
    override fun onLoadingChanged(isLoading: Boolean) = Unit
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) = Unit

    /**
     * An HTTP data source failure, or an error without a cause, is treated as a lost connection;
     * any other cause asks for a retry instead.
     */
    override fun onPlayerError(error: ExoPlaybackException?) {
        error ?: return
        val callback = refCallback.get() ?: return
        val cause = error.cause
        if (cause is HttpDataSource.HttpDataSourceException || cause == null) {
            callback.noConnection()
        } else {
            callback.pushRetry()
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = Unit
    override fun onPositionDiscontinuity(reason: Int) = Unit
    override fun onRepeatModeChanged(repeatMode: Int) = Unit
    override fun onSeekProcessed() = Unit
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = Unit
    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) = Unit
    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) = Unit
}
