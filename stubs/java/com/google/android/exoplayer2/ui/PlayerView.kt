// Stand-in for ExoPlayer 2 (~2.7, com.google.android.exoplayer2), written from the callers in src/main/java.
// The view draws no video here; it is an empty frame showing its background.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player

/** Shows the video of [player] with its controls. */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** The player whose video is shown, or null. */
    var player: Player? = null
}
