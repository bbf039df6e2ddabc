/*
 * Adapts Animator.AnimatorListener to a single end-of-animation lambda, ignoring start, cancel and
 * repeat.
 */
package com.dorbeno.app.ui.utils

import android.animation.Animator

class SimpleAnimatorListener(
    private val onAnimationEndCallback: (Animator?) -> Unit
) : Animator.AnimatorListener {

    /**
     * The callback receives the animator, which may be null.
     */
    override fun onAnimationEnd(animation: Animator?) = onAnimationEndCallback(animation)

    override fun onAnimationStart(animation: Animator?) {
        // Not in use
    }

    override fun onAnimationCancel(animation: Animator?) {
        // Not in use
    }

    override fun onAnimationRepeat(animation: Animator?) {
        // Not in use
    }
}
