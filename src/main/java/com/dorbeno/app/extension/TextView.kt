/*
 * Extensions that set a TextView's colour or text appearance from resource ids, set its text while
 * tying visibility to whether the input was non-null, and turn a String into HTML-parsed or fully
 * underlined spanned text.
 */
package com.dorbeno.app.extension

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.extensions.setVisibleOrInvisible

fun TextView.changeTextColor(colorResId: Int) =
    setTextColor(ContextCompat.getColor(context, colorResId))

fun TextView.changeTextStyle(@StyleRes style: Int) =
    TextViewCompat.setTextAppearance(this, style)

fun TextView.setTextOrGone(@StringRes textStringRes: Int?) {
    // A null id leaves the previous text in place, and only the visibility changes.
    textStringRes?.let { setText(it) }
    setVisibleOrGone(textStringRes != null)
}

fun TextView.setTextOrGone(textString: String?) {
    // Here a null also clears the text, since it is assigned before the view is hidden.
    text = textString
    setVisibleOrGone(textString != null)
}

fun TextView.setTextOrInvisible(@StringRes textStringRes: Int?) {
    textStringRes?.let { setText(it) }
    setVisibleOrInvisible(textStringRes != null)
}

fun String.toHtmlSpan(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // API 24 and up use the explicit legacy mode; older releases fall back to the deprecated
        // one-argument overload.
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }

fun String.underline(): SpannableString {
    val spannableString = SpannableString(this)
    spannableString.setSpan(
        UnderlineSpan(),
        0, // start
        spannableString.length, // end
        0, // flags
    )
    return spannableString
}
