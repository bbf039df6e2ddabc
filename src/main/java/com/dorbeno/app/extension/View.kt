/*
 * View extensions: one shows a collapsing toolbar's title only at full collapse, one fades a
 * view's alpha while switching visibility at the right animation phase, and the rest apply one
 * setting to every non-null view in a list.
 */
package com.dorbeno.app.extension

import android.animation.Animator
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Adds a tool bar title hiding behaviour which hides the title, if the toolbar is not collapsed.
 */
fun AppBarLayout.addTitleHiding(toolbarLayout: CollapsingToolbarLayout, toolbar: Toolbar) {
    addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The absolute offset equals totalScrollRange only when fully collapsed, so offset is
            // 0 only then; e.g. range 200 and verticalOffset -200 gives 0 and shows the title,
            // while -150 gives -50 and clears it.
            val offset = Math.abs(verticalOffset) - appBarLayout.totalScrollRange
            toolbarLayout.title = when (offset) {
                0 -> toolbar.title
                else -> null
            }
        }
    })
}

fun View.animateAlphaToVisibility(
    targetAlpha: Float,
    animationDuration: Long,
    visibility: Int = View.VISIBLE,
    onStart: () -> Unit = {},
    onEnd: () -> Unit = {},
) = animate()
    .alpha(targetAlpha)
    .setDuration(animationDuration)
    .setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            // VISIBLE is applied at start so a fade-in can be seen from its first frame; other
            // visibility values are skipped here.
            if (visibility == View.VISIBLE) this@animateAlphaToVisibility.visibility = visibility
            onStart()
        }

        override fun onAnimationEnd(animator: Animator) {
            // GONE is applied only after the fade-out finishes; INVISIBLE or other values are
            // never applied by this listener.
            if (visibility == View.GONE) this@animateAlphaToVisibility.visibility = visibility
            onEnd()
        }

        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    })
    .start()

fun <ViewType : View> List<ViewType?>.setBackgroundResource(@DrawableRes drawableRes: Int) =
    forEach { it?.setBackgroundResource(drawableRes) }

fun <ViewType : TextView> List<ViewType?>.setEnabled(isEnabled: Boolean = true) =
    forEach { it?.isEnabled = isEnabled }

fun <ViewType : TextView> List<ViewType?>.setTextColor(@ColorInt color: Int) =
    forEach { it?.setTextColor(color) }

/**
 * Passing a null typeface makes each view use the default typeface in the given style.
 */
fun <ViewType : TextView> List<ViewType?>.setTypefaceStyle(style: Int) =
    forEach { it?.setTypeface(null, style) }

fun <ViewType : View> List<ViewType?>.setVisibleOrGone(isVisible: Boolean) =
    forEach { it?.visibility = if (isVisible) View.VISIBLE else View.GONE }

fun <ViewType : View> List<ViewType?>.setVisibleOrInvisible(isVisible: Boolean) =
    forEach { it?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE }
