/*
 * Runs a looping bounce animation for a ball image and its shadow, then an optional exit sequence
 * that launches the ball away and reports completion. start() builds one bounce cycle as an
 * AnimatorSet and stores it in animatorSet. When that cycle ends, its end callback calls
 * repeatUntilReadyToFinishAnimation. That method either starts another cycle or, once
 * isReadyToFinishAnimation is true, runs startOnFinishAnimation. dismiss() and stopWith() set the
 * flag and cancel the current cycle so the switch happens at once. Every duration derives from a
 * resource bounce length multiplied by the system animator duration scale.
 */
package com.dorbeno.fscore.ui.splash

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.orFalse
import com.dorbeno.app.extension.dpToPx
import com.dorbeno.app.ui.utils.SimpleAnimatorListener
import com.dorbeno.fscore.R

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Passing isReadyToFinishAnimation as true sends the first cycle's end straight to the exit
 * sequence. scale is the resting scale that the squash, stretch and shadow values are offset from.
 */
class SplashAnimator(
    private val ballImageView: ImageView,
    private val shadowImageView: ImageView,
    private var onAnimationEnd: (() -> Unit)? = null,
    private var isReadyToFinishAnimation: Boolean = false,
    private val useFinalAnimation: Boolean = true,
    private val scale: Float = DEFAULT_SCALE
) {

    /**
     * Holds only the bounce cycle most recently built by start(). The exit set is never stored
     * here, so pause, resume and dismiss cannot reach it.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Kotlin runs this block before the scale fields declared below are initialised, so
     * updateVisibility must not read them.
     */
    init {
        updateVisibility()
    }

    /**
     * These are offsets from scale, not multipliers. With the default 1.0, the ball moves between
     * 0.85 and 1.15 and the shadow shrinks to 0.65.
     */
    private val minBallScale = scale - BALL_DELTA_SCALE
    private val maxBallScale = scale + BALL_DELTA_SCALE
    private val minShadowScale = scale - SHADOW_DELTA_SCALE

    private fun accelerateAnimator(
        view: View,
        propertyName: String,
        vararg values: Float,
        scaleDuration: Long
    ): ValueAnimator = ObjectAnimator.ofFloat(view, propertyName, *values)
        .apply { duration = scaleDuration }
        .apply { interpolator = AccelerateInterpolator() }

    /**
     * Plays the values forward and then reversed once, so the total run is twice scaleDuration. A
     * 500 ms duration takes 1000 ms to return to the first value.
     */
    private fun decelerateAnimator(
        view: View,
        propertyName: String,
        vararg values: Float,
        scaleDuration: Long
    ): ValueAnimator = ObjectAnimator.ofFloat(view, propertyName, *values)
        .apply { duration = scaleDuration }
        .apply { repeatCount = 1 }
        .apply { repeatMode = ValueAnimator.REVERSE }
        .apply { interpolator = DecelerateInterpolator() }

    /**
     * Returns the user's animator duration scale. 0 means animations are off, and 1.0 is used when
     * the setting is absent.
     */
    private fun getAnimatorDurationsScale(context: Context): Float = Settings.Global.getFloat(
        context.contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE, DEFAULT_ANIMATOR_DURATION_SCALE
    )

    /**
     * Gives the resource value times the duration scale, rounded. For example, 500 at scale 0.5
     * gives 250 ms.
     */
    private fun getBallBounceDuration(view: View): Long = view.resources
        .getInteger(R.integer.bounce_short_animation_duration).toFloat()
        .times(getAnimatorDurationsScale(view.context))
        .roundToLong()

    private fun getBallEndTintColor(view: View): Int =
        ContextCompat.getColor(view.context, R.color.backgroundLight)

    /**
     * Uses integer division, so a 500 ms bounce gives a 50 ms squash leg, or 100 ms with its
     * reverse. The stretch below gives 500 / 6 = 83 ms.
     */
    private fun getBallSquashDuration(view: View): Long =
        getBallBounceDuration(view).div(SQUASH_CYCLE_DURATION)

    private fun getBallStartTintColor(view: View): Int =
        ContextCompat.getColor(view.context, android.R.color.transparent)

    private fun getBallStretchDuration(view: View): Long =
        getBallBounceDuration(view).div(STRETCH_CYCLE_DURATION)

    /**
     * Negative dp moves the ball up. The peak is 100 dp above the layout position, while the start
     * position is 4 dp below it.
     */
    private fun getEndBallPositionY(view: View): Float = view.context.dpToPx(BALL_MAX_Y_DP).toFloat()

    /**
     * Adds 50 ms, scaled the same way, to the bounce. For example, 500 ms at scale 1.0 becomes 550
     * ms.
     */
    private fun getOnFinishAnimationDuration(view: View): Long = getBallBounceDuration(view)
        .plus(ON_FINISH_BALL_ANIMATION.times(getAnimatorDurationsScale(view.context)).roundToLong())

    private fun getOnFinishEndBallPositionY(view: View): Float =
        view.context.dpToPx(ON_FINISH_BALL_MAX_Y_DP).toFloat()

    private fun getStartBallPositionY(view: View): Float = view.context.dpToPx(BALL_MIN_Y_DP).toFloat()

    /**
     * Reads the flag only when a cycle ends or is cancelled, so setting it mid-cycle takes effect
     * no sooner.
     */
    internal fun repeatUntilReadyToFinishAnimation() {
        if (isReadyToFinishAnimation) {
            startOnFinishAnimation()
        } else {
            start()
        }
    }

    private fun startOnFinishAnimation() {
        // With the exit disabled, the loop stops here and onAnimationEnd is not invoked from this
        // path.
        if (!useFinalAnimation) return

        ballImageView.clearAnimation()
        shadowImageView.clearAnimation()
        val ballTintAnimation =
            tintColorAnimator(
                ballImageView, getBallStartTintColor(ballImageView),
                getBallEndTintColor(ballImageView), getBallBounceDuration(ballImageView)
            )
        // These run one way over the exit duration: the ball grows toward 80 times its size while
        // spinning 800 degrees.
        val ballScaleXAnimation =
            accelerateAnimator(
                ballImageView, SCALE_X_PARAMS, scale, ON_FINISH_BALL_SCALE,
                scaleDuration = getOnFinishAnimationDuration(ballImageView)
            )

        val ballScaleYAnimation =
            accelerateAnimator(
                ballImageView, SCALE_Y_PARAMS, scale, ON_FINISH_BALL_SCALE,
                scaleDuration = getOnFinishAnimationDuration(ballImageView)
            )

        val ballRotationAnimation =
            accelerateAnimator(
                ballImageView, "rotation", ON_FINISH_START_ROTATION, ON_FINISH_END_ROTATION,
                scaleDuration = getOnFinishAnimationDuration(ballImageView)
            )

        val ballSquashYAnimator =
            decelerateAnimator(
                ballImageView, SCALE_Y_PARAMS, scale, minBallScale,
                scaleDuration = getBallSquashDuration(ballImageView)
            )

        val ballSquashXAnimator =
            decelerateAnimator(
                ballImageView, SCALE_X_PARAMS, scale, maxBallScale,
                scaleDuration = getBallSquashDuration(ballImageView)
            )

        val ballStretchYAnimator =
            decelerateAnimator(
                ballImageView, SCALE_Y_PARAMS, scale, maxBallScale,
                scaleDuration = getBallStretchDuration(ballImageView)
            )

        val ballStretchXAnimator =
            decelerateAnimator(
                ballImageView, SCALE_X_PARAMS, scale, minBallScale,
                scaleDuration = getBallStretchDuration(ballImageView)
            )

        val ballTranslationAnimator =
            accelerateAnimator(
                ballImageView, "translationY", getStartBallPositionY(ballImageView),
                getOnFinishEndBallPositionY(ballImageView),
                scaleDuration = getOnFinishAnimationDuration(ballImageView)
            )

        // The shadow animators reverse once, so they last twice the exit duration and run past the
        // end of the launch.
        val shadowScaleYAnimation =
            decelerateAnimator(
                shadowImageView, SCALE_Y_PARAMS, scale, minShadowScale,
                scaleDuration = getOnFinishAnimationDuration(ballImageView)
            )

        val shadowScaleXAnimation =
            decelerateAnimator(
                shadowImageView, SCALE_X_PARAMS, scale, minShadowScale,
                scaleDuration = getOnFinishAnimationDuration(ballImageView)
            )
        // Only this animator reports completion. onAnimationEnd fires when the shadow fades from
        // 0.7 to 0 over one bounce duration, while the scale and rotation, which use the longer
        // exit duration, are still running.
        val shadowAlphaAnimation =
            accelerateAnimator(
                shadowImageView, "alpha", SHADOW_START_ALPHA, SHADOW_END_ALPHA,
                scaleDuration = getBallBounceDuration(ballImageView)
            ).apply {
                addListener(SimpleAnimatorListener(onAnimationEndCallback = {
                    onAnimationEnd?.invoke()
                }))
            }

        // Runs in two phases. First come the launch, the shadow shrink and all squash and stretch
        // legs, which here start together, unlike in start(). After the launch ends, rotation,
        // growth, tint and shadow fade play together.
        AnimatorSet().apply {
            play(ballRotationAnimation).after(ballTranslationAnimator)
            play(shadowScaleYAnimation).with(ballTranslationAnimator)
            play(shadowScaleXAnimation).with(ballTranslationAnimator)
            play(ballSquashYAnimator).with(ballTranslationAnimator)
            play(ballSquashXAnimator).with(ballTranslationAnimator)
            play(ballStretchYAnimator).with(ballTranslationAnimator)
            play(ballStretchXAnimator).with(ballTranslationAnimator)
            play(ballScaleXAnimation).with(ballRotationAnimation)
            play(ballScaleYAnimation).with(ballRotationAnimation)
            play(ballTintAnimation).with(ballRotationAnimation)
            play(shadowAlphaAnimation).with(ballRotationAnimation)
            start()
        }
    }

    /**
     * On each frame, sets the interpolated colour as the colour filter and derives the drawable
     * alpha from the interpolated fraction. With the accelerate curve, halfway through the time
     * the fraction is 0.25, giving alpha 64 of 255.
     */
    private fun tintColorAnimator(
        view: ImageView,
        startColor: Int,
        endColor: Int,
        scaleDuration: Long
    ): ValueAnimator =
        ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
            .apply { duration = scaleDuration }
            .apply { interpolator = AccelerateInterpolator() }
            .apply {
                addUpdateListener { animator: ValueAnimator ->
                    val value = animator.animatedValue as Int
                    view.setColorFilter(value)

                    val drawable = view.drawable
                    drawable.alpha = animator.animatedFraction.times(255).roundToInt()
                }
            }

    // Hides the ball and its shadow when system animations are turned off.
    private fun updateVisibility() {
        with(ballImageView) {
            // A scale of 0 hides both views, and any positive value, such as 0.5, shows them. This
            // is checked only at construction.
            val isVisible = getAnimatorDurationsScale(context) > 0
            listOf(ballImageView, shadowImageView).forEach {
                it.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            debug("animatorDurationsScale: ${getAnimatorDurationsScale(context)}")
        }
    }

    /**
     * The flag must be set before cancel(). Cancelling ends the set, and its end callback calls
     * repeatUntilReadyToFinishAnimation; without the flag, that would start another bounce instead
     * of the exit. With no cycle yet, only the flag changes.
     */
    fun dismiss() {
        isReadyToFinishAnimation = true
        animatorSet?.cancel()
    }

    fun pause() {
        animatorSet?.pause()
    }

    fun resume() {
        // orFalse treats a missing set as not paused.
        if (animatorSet?.isPaused.orFalse()) animatorSet?.resume()
    }

    /**
     * Builds fresh animators on each call. The up-and-back translation lasts twice the bounce
     * duration, which sets the cycle length.
     */
    fun start() {

        ballImageView.debug("start bouncing animation")
        val ballTranslationAnimator = decelerateAnimator(
            ballImageView,
            "translationY",
            getStartBallPositionY(ballImageView),
            getEndBallPositionY(ballImageView),
            scaleDuration = getBallBounceDuration(ballImageView)
        )

        val ballSquashYAnimator =
            decelerateAnimator(
                ballImageView,
                SCALE_Y_PARAMS,
                scale,
                minBallScale,
                scaleDuration = getBallSquashDuration(ballImageView)
            )

        val ballSquashXAnimator =
            decelerateAnimator(
                ballImageView,
                SCALE_X_PARAMS,
                scale,
                maxBallScale,
                scaleDuration = getBallSquashDuration(ballImageView)
            )

        val ballStretchYAnimator =
            decelerateAnimator(
                ballImageView,
                SCALE_Y_PARAMS,
                scale,
                maxBallScale,
                scaleDuration = getBallStretchDuration(ballImageView)
            )

        val ballStretchXAnimator =
            decelerateAnimator(
                ballImageView,
                SCALE_X_PARAMS,
                scale,
                minBallScale,
                scaleDuration = getBallStretchDuration(ballImageView)
            )


        val shadowScaleYAnimator =
            decelerateAnimator(
                shadowImageView, SCALE_Y_PARAMS,
                scale, minShadowScale, scaleDuration = getBallBounceDuration(ballImageView)
            )

        val shadowScaleXAnimator =
            decelerateAnimator(
                shadowImageView, SCALE_X_PARAMS,
                scale, minShadowScale, scaleDuration = getBallBounceDuration(ballImageView)
            )

        AnimatorSet().apply {
            // This callback keeps the loop going and also turns a cancel from dismiss() into the
            // exit sequence.
            addListener(SimpleAnimatorListener(onAnimationEndCallback = {
                repeatUntilReadyToFinishAnimation()
            }))

            // Squash and shadow start with the launch. Both stretch legs start when the squash Y
            // leg ends, for example at 100 ms for a 500 ms bounce.
            play(ballSquashYAnimator).with(ballTranslationAnimator)
            play(ballSquashXAnimator).with(ballTranslationAnimator)
            play(shadowScaleYAnimator).with(ballTranslationAnimator)
            play(shadowScaleXAnimator).with(ballTranslationAnimator)
            play(ballStretchYAnimator).after(ballSquashYAnimator)
            play(ballStretchXAnimator).after(ballSquashYAnimator)
            start()
        }
            .also { animatorSet = it }
    }

    /**
     * Must be called while a cycle is running. Otherwise it throws, but only after the callback
     * has been stored.
     */
    fun stopWith(onAnimationEnd: () -> Unit) {
        this.onAnimationEnd = onAnimationEnd

        if (animatorSet?.isRunning.orFalse()) {
            dismiss()
        } else {
            throw IllegalStateException("animation was stopped")
        }
    }

    companion object {
        private const val SQUASH_CYCLE_DURATION = 10
        private const val STRETCH_CYCLE_DURATION = 6
        private const val DEFAULT_ANIMATOR_DURATION_SCALE = 1.0f
        private const val DEFAULT_SCALE = 1.0f
        private const val BALL_DELTA_SCALE = 0.15f
        private const val BALL_MIN_Y_DP = 4
        private const val BALL_MAX_Y_DP = -100
        /**
         * Extra milliseconds, before scaling, added to the bounce for the exit duration.
         */
        private const val ON_FINISH_BALL_ANIMATION = 50
        private const val ON_FINISH_BALL_MAX_Y_DP = -220
        private const val SHADOW_END_ALPHA = 0f
        private const val SHADOW_START_ALPHA = 0.7f
        private const val SHADOW_DELTA_SCALE = 0.35f
        private const val ON_FINISH_START_ROTATION = 0.0f
        private const val ON_FINISH_END_ROTATION = 800.0f
        private const val ON_FINISH_BALL_SCALE = 80.0f
        private const val SCALE_X_PARAMS = "scaleX"
        private const val SCALE_Y_PARAMS = "scaleY"
    }
}
