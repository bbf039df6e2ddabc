// Stand-in for ExoPlayer 2 (~2.6, com.google.android.exoplayer2), type shapes only, written from the callers in src/main/java.
package com.google.android.exoplayer2

import java.io.IOException

/** A playback failure; [type] says where it came from and [cause] is the underlying error. */
class ExoPlaybackException private constructor(
    /** One of [TYPE_SOURCE], [TYPE_RENDERER], [TYPE_UNEXPECTED]. */
    val type: Int,
    cause: Throwable
) : Exception(cause) {

    /**
     * createForRenderer takes no renderer index here, unlike ExoPlayer's, which requires one.
     */
    companion object {
        /** The error came from loading the media (the cause is an IOException). */
        const val TYPE_SOURCE = 0

        /** The error came from a renderer. */
        const val TYPE_RENDERER = 1

        /** An unexpected runtime error. */
        const val TYPE_UNEXPECTED = 2

        /** A [TYPE_SOURCE] error caused by [cause]. */
        @JvmStatic
        fun createForSource(cause: IOException) = ExoPlaybackException(TYPE_SOURCE, cause)

        /** A [TYPE_RENDERER] error caused by [cause]. */
        @JvmStatic
        fun createForRenderer(cause: Exception) = ExoPlaybackException(TYPE_RENDERER, cause)

        /** A [TYPE_UNEXPECTED] error caused by [cause]. */
        @JvmStatic
        fun createForUnexpected(cause: RuntimeException) = ExoPlaybackException(TYPE_UNEXPECTED, cause)
    }
}
