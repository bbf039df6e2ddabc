/*
 * Adds helpers for View, TextView, ImageView and text-input fields that set visibility, text,
 * colors and styles, on one view or across arrays of views. Several helpers pair a value with
 * visibility: a null value hides the view as GONE, and a non-null one shows it. Some pick an API
 * path by Build.VERSION.SDK_INT, so older devices take the deprecated or no-op branch. No state is
 * shared; each call acts only on the views passed in.
 */
package com.dorbeno.android.core.extensions

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Calls the receiver-style setter on each view in array order, e.g. applyAllViews(arr) { isEnabled
 * = false }.
 */
inline fun <T : View> applyAllViews(views: Array<T>, setter: T.() -> Unit) {
    for (view in views) {
        view.setter()
    }
}

fun View.setVisible() { visibility = VISIBLE }
fun View.setGone() { visibility = GONE }
fun View.setInvisible() { visibility = INVISIBLE }
fun View.isVisible(): Boolean { return visibility == VISIBLE }
fun View.isNotVisible(): Boolean { return visibility != VISIBLE }
/**
 * Only VISIBLE counts as visible, so an INVISIBLE view flips to VISIBLE, and a VISIBLE view goes
 * GONE rather than INVISIBLE.
 */
fun View.inverseVisibility() { visibility = if (isVisible()) GONE else VISIBLE }

fun View.setVisibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) VISIBLE else INVISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) VISIBLE else GONE
}

fun setAllVisibleOrGone(views: Array<View>, isVisible: Boolean) {
    views.forEach {
        it.visibility = if (isVisible) VISIBLE else GONE
    }
}

fun showOrGoneViews(isVisible: Boolean, vararg views: View) {
    for (view in views) {
        view.setVisibleOrGone(isVisible)
    }
}

/**
 * Runs operation on each view; visibility changes only if operation sets it.
 */
fun showOrGoneViews(views: Array<View>, operation: (View) -> Unit) {
    for (view in views) {
        operation.invoke(view)
    }
}

fun setAll(views: Array<View>, setter: (View) -> Unit) {
    for (view in views) {
        if (view != null) setter.invoke(view)
    }
}

// Views

fun TextView.setTextStyle(@StyleRes styleRes: Int) {
    // API 23 added the style-only setTextAppearance; older versions need the overload that takes a
    // Context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(styleRes)
    } else {
        @Suppress("DEPRECATION")
        setTextAppearance(context, styleRes)
    }
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(this.context, colorRes))
}

/**
 * Null entries in the list are skipped.
 */
fun <ViewType : TextView> List<ViewType?>.setTextColor(@ColorInt color: Int) {
    this.forEach { it?.setTextColor(color) }
}

fun ImageView.setColorFilterRes(@ColorRes colorRes: Int) {
    this.setColorFilter(ContextCompat.getColor(context, colorRes))
}

fun <E> Map<E, String>.submitTexts() where E : TextView {
    for ((view, text) in this) {
        if (view != null) {
            view.text = text
        }
    }
}

fun TextView.setTextOrGone(@StringRes textStringRes: Int?) {
    // When the id is null the old text is left in place and the view is only hidden.
    if (textStringRes != null) setText(textStringRes)
    setVisibleOrGone(textStringRes != null)
}

fun TextView.setTextOrGone(textString: String?) {
    // Text is set even for null, so a hidden view holds empty text rather than its previous value.
    text = textString
    setVisibleOrGone(textString != null)
}

inline fun <ItemValueType, ViewType : View> ViewType.setViewOrGone(
        itemValue: ItemValueType?,
        operation: (ViewType, ItemValueType) -> Unit
) {
    // The view is made visible before operation runs, and operation receives the value as
    // non-null; a null value only hides the view.
    if (itemValue != null) {
        setVisible()
        operation(this, itemValue)
    } else {
        setGone()
    }
}

// Inflation

fun ViewGroup.inflateView(@LayoutRes layoutRes: Int): View =
        LayoutInflater.from(context).inflate(layoutRes, this, false)

// Image

fun ImageView.setClipToOutline(value: Boolean = true) {
    // clipToOutline exists from API 21; below that the call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        clipToOutline = value
    }
}

fun setAllClickable(isClickable: Boolean, vararg views: View) {
    views.forEach { it.isClickable = isClickable }
}

// Input

fun clearAllErrors(vararg layouts: TextInputLayout) {
    layouts.forEach { it.error = null }
}

/**
 * Returns an empty string when the field or its text is null, so callers never get null.
 */
fun TextInputEditText?.textValue(): String {
    return this?.text?.toString() ?: ""
}
