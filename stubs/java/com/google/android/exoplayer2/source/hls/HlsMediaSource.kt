// Stand-in for ExoPlayer 2 (~2.7, com.google.android.exoplayer2), written from the callers in src/main/java.
package com.google.android.exoplayer2.source.hls

import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

/** An HLS stream at [uri], read through [dataSourceFactory]'s sources. */
class HlsMediaSource private constructor(val uri: Uri, val dataSourceFactory: DataSource.Factory) : MediaSource {

    /** Builds [HlsMediaSource]s that read through [dataSourceFactory]'s sources. */
    class Factory(private val dataSourceFactory: DataSource.Factory) {

        /** The HLS stream at [uri]. */
        fun createMediaSource(uri: Uri): HlsMediaSource = HlsMediaSource(uri, dataSourceFactory)
    }
}
