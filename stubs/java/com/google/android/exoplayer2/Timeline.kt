// Stand-in for ExoPlayer 2 (~2.6, com.google.android.exoplayer2), type shapes only, written from the callers in src/main/java.
package com.google.android.exoplayer2

/** The structure of the media being played; no member is needed here. */
abstract class Timeline
