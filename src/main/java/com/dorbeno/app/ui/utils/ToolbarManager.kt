/*
 * Switches the toolbar between two states as an AppBarLayout scrolls. When the bar is fully
 * collapsed, the plain toolbar title is cleared and collapsedContainer fades in. Otherwise the
 * title is restored and the container fades out. A flag set and cleared by the fade callbacks
 * keeps offset changes from starting a new fade while one is running.
 */
package com.dorbeno.app.ui.utils

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.dorbeno.app.extension.animateAlphaToVisibility
import kotlin.math.abs

class ToolbarManager(
    appBarLayout: AppBarLayout,
    toolbar: Toolbar,
    private val collapsedContainer: View
) {

    /**
     * The title is captured once at construction so it can be put back after being cleared.
     */
    private var toolbarTitle: CharSequence = toolbar.title

    private var animatorIsRunning = false


    init {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                // Offsets reported during a fade are dropped. If the bar stops moving mid-fade,
                // the state is only corrected on the next offset change.
                if (animatorIsRunning) {
                    return
                }

                // The delta is 0 only when the scroll offset equals the full scroll range, that
                // is, when the bar is fully collapsed.
                val delta = abs(verticalOffset) - appBarLayout.totalScrollRange

                val view = collapsedContainer
                
                when {
                    // The visibility checks make each branch fire once per transition, not on
                    // every offset event.
                    delta == 0 && view.visibility == View.GONE -> {
                        toolbar.title = null
                        animateAlphaToVisibility(view, MAX_ALPHA, View.VISIBLE,
                            { animatorIsRunning = true },
                            { animatorIsRunning = false })
                    }
                    delta != 0 && view.visibility == View.VISIBLE -> {
                        toolbar.title = toolbarTitle
                        animateAlphaToVisibility(view, MIN_ALPHA, View.GONE,
                            { animatorIsRunning = true },
                            { animatorIsRunning = false })
                    }
                }
            }
        })
    }

    private fun animateAlphaToVisibility(
        view: View,
        alpha: Float,
        visibility: Int,
        onAnimationStartCallback: () -> Unit = {},
        onAnimationEndCallback: () -> Unit = {}
    ) {
        view.animateAlphaToVisibility(alpha, ANIMATION_DURATION, visibility,
            onAnimationStartCallback, onAnimationEndCallback)
    }

    companion object {
        private const val MAX_ALPHA = 1f
        private const val MIN_ALPHA = 0f
        private const val ANIMATION_DURATION = 500L
    }

}
