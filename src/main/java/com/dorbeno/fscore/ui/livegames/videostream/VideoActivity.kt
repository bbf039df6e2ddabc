/*
 * Creates an ExoPlayer for the HLS stream each time the screen starts and destroys it each time it
 * stops. Before release it copies the window, position and play flag into playerState, and after
 * creation it copies them back, so playback resumes where it left off. PlaybackStateListener is
 * given the activity only as a WeakReference and reports back through noConnection and pushRetry.
 * pushRetry runs the same release-then-create path as a stop followed by a start.
 */
package com.dorbeno.fscore.ui.livegames.videostream

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.app.common.entity.live.videostream.PlayerState
import com.dorbeno.app.ui.utils.Constants.ARG_VIDEO_TITLE
import com.dorbeno.app.ui.utils.Constants.ARG_VIDEO_URL
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.games.videostream.PlaybackStateListener
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import java.lang.ref.WeakReference

/**
 * Plays a live game's video stream (the HLS address in the ARG_VIDEO_URL extra) under the title in
 * ARG_VIDEO_TITLE. The player lives from onStart to onStop and [playerState] carries its window,
 * position and play flag across; a lost connection shows the no-connection banner, any other
 * playback error starts the stream again.
 */
class VideoActivity : AppCompatActivity(), PlaybackStateListener.Callback {

    private var player: SimpleExoPlayer? = null
    private val playerState = PlayerState()
    private val playbackStateListener = PlaybackStateListener(WeakReference(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        title = intent.getStringExtra(ARG_VIDEO_TITLE)
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onStop() {
        releasePlayer()
        super.onStop()
    }

    override fun noConnection() {
        findViewById<View>(R.id.no_connection_view).setVisible()
    }

    override fun pushRetry() {
        releasePlayer()
        initializePlayer()
    }

    private fun initializePlayer() {
        // Without the URL extra no player is created and the field stays null, so the next
        // releasePlayer has nothing to save.
        val url = intent.getStringExtra(ARG_VIDEO_URL) ?: return
        // Hides a banner left by an earlier noConnection, so a retry does not keep showing it.
        findViewById<View>(R.id.no_connection_view).setGone()
        player = ExoPlayerFactory.newSimpleInstance(this, DefaultTrackSelector()).apply {
            findViewById<PlayerView>(R.id.player_view).player = this
            addListener(playbackStateListener)
            playWhenReady = playerState.whenReady
            seekTo(playerState.window, playerState.position)
            // The app's package name serves as the HTTP user agent. The restored position and play
            // flag are set before the source is prepared.
            prepare(HlsMediaSource.Factory(DefaultHttpDataSourceFactory(packageName)).createMediaSource(Uri.parse(url)))
        }
    }

    private fun releasePlayer() {
        player?.run {
            // These reads must come before release(). playerState is the only copy of the position
            // that survives into the next initializePlayer.
            playerState.window = currentWindowIndex
            playerState.position = currentPosition
            playerState.whenReady = playWhenReady
            removeListener(playbackStateListener)
            release()
        }
        // Clearing the field makes a repeated releasePlayer call do nothing.
        player = null
    }

    companion object {

        /**
         * The intent that starts this screen on the stream at [url], titled [title].
         */
        fun getIntent(context: Context, title: String, url: String): Intent =
            Intent(context, VideoActivity::class.java)
                .putExtra(ARG_VIDEO_TITLE, title)
                .putExtra(ARG_VIDEO_URL, url)
    }
}
