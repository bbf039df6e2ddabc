package com.dorbeno.fscore.ui.common

/**
 * Implemented by a details host whose pages sit in a parent scroll view; a page calls it to move
 * that parent.
 */
interface OnChangeParentScrollListener {

    /**
     * Scrolls the parent scroll view fully in [orientation] (View.FOCUS_UP or View.FOCUS_DOWN).
     */
    fun onFullScroll(orientation: Int)
}
