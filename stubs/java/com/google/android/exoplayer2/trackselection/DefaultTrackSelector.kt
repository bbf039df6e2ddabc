// Stand-in for ExoPlayer 2 (~2.7, com.google.android.exoplayer2), written from the callers in src/main/java.
package com.google.android.exoplayer2.trackselection

/** The default [TrackSelector]. */
class DefaultTrackSelector : TrackSelector()
