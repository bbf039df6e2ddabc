/*
 * Starts a smooth scroll of a RecyclerView toward an item position using a
 * TopLinearSmoothScroller.
 */
package com.dorbeno.android.core.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorbeno.android.core.ui.TopLinearSmoothScroller

fun RecyclerView.smoothScrollToTopPosition(position: Int) {
    // A negative position is only passed to warning, and a layout manager that is not a
    // LinearLayoutManager makes the call do nothing.
    if (position >= 0) {
        (layoutManager as? LinearLayoutManager)?.apply {
            val smoothScroller = TopLinearSmoothScroller(context).apply { targetPosition = position }
            startSmoothScroll(smoothScroller)
        }
    }
    else { warning("smoothScrollToTopPosition skipped. Wrong position: $position") }
}
