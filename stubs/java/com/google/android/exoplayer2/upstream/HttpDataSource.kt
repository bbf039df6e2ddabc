// Stand-in for ExoPlayer 2 (~2.6, com.google.android.exoplayer2), type shapes only, written from the callers in src/main/java.
package com.google.android.exoplayer2.upstream

import java.io.IOException

/** A data source that reads over HTTP; only its exception type is needed here. */
interface HttpDataSource {

    /** An HTTP request of the data source failed. */
    open class HttpDataSourceException(message: String?, cause: IOException?) : IOException(message, cause)
}
