/*
 * Smooth scroller for vertical lists that stops with the target item aligned to the top of the
 * list.
 */
package com.dorbeno.android.core.ui

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopLinearSmoothScroller(
    context: Context?
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
