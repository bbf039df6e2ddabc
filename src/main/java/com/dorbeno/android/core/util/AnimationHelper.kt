/*
 * Rotates a view through half a turn with a linear ValueAnimator. Each call starts from a fixed
 * angle, so the same pair of angles is always used no matter where the view was left.
 */
package com.dorbeno.android.core.util

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AnimationHelper {

    fun animateLeftRotation(
        view: View,
        animationDuration: Long = ANIMATION_DURATION_SHORT
    ) {
        // Skips a view already resting at exactly 360 degrees. Any other angle, including one from
        // an animation still running, snaps to 180 and the animation restarts.
        if (view.rotation == START_ROTATION_DEGREE) return

        view.rotation = HALF_ROTATION_DEGREE
        val anim = ValueAnimator.ofFloat(
            HALF_ROTATION_DEGREE, START_ROTATION_DEGREE)
        anim.duration = animationDuration
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener { valueAnimator ->
            view.rotation = valueAnimator.animatedValue as Float
        }
        anim.start()
    }

    fun animateRightRotation(
        view: View,
        animationDuration: Long = ANIMATION_DURATION_SHORT
    ) {
        // This mirrors the left case. A view at exactly 180 is left alone; otherwise it jumps to
        // 360 and animates down to 180.
        if (view.rotation == HALF_ROTATION_DEGREE) return
        view.rotation = START_ROTATION_DEGREE
        val anim = ValueAnimator.ofFloat(START_ROTATION_DEGREE,
            HALF_ROTATION_DEGREE)
        anim.duration = animationDuration
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener { valueAnimator ->
            view.rotation = valueAnimator.animatedValue as Float
        }
        anim.start()
    }

    companion object {
        const val ANIMATION_DURATION_SHORT = 300L

        const val START_ROTATION_DEGREE = 360f
        const val HALF_ROTATION_DEGREE = 180f

    }
}
