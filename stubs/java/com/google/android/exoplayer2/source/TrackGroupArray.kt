// Stand-in for ExoPlayer 2 (~2.6, com.google.android.exoplayer2), type shapes only, written from the callers in src/main/java.
package com.google.android.exoplayer2.source

/** The track groups of a media source; no member is needed here. */
class TrackGroupArray
