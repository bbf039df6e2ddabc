// Stand-in for ExoPlayer 2 (~2.7, com.google.android.exoplayer2), written from the callers in src/main/java.
package com.google.android.exoplayer2.upstream

/** Creates HTTP data sources that send [userAgent]. */
class DefaultHttpDataSourceFactory(val userAgent: String) : DataSource.Factory
