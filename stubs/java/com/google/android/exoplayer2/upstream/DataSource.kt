// Stand-in for ExoPlayer 2 (~2.7, com.google.android.exoplayer2), written from the callers in src/main/java.
package com.google.android.exoplayer2.upstream

/** Reads media data. */
interface DataSource {

    /** Creates [DataSource]s. */
    interface Factory
}
