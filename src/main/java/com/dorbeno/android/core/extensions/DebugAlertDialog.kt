/*
 * Shows an alert dialog whose scrollable TextView renders the HTML that StateToText produces for
 * the given value.
 */
package com.dorbeno.android.core.extensions

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.widget.TextView

class DebugAlertDialog(val value: Any, val context: Context) {

    val stateToText = StateToText()

    @Throws(IllegalAccessException::class)
    public fun show() {
        val builder = AlertDialog.Builder(context)
        val textView = TextView(context)
        textView.setVerticalScrollBarEnabled(true)
        textView.setMovementMethod(ScrollingMovementMethod())
        textView.setPadding(5, 5, 5, 5)
        // From API 24 (N), the flag-taking fromHtml is used; older releases fall back to the
        // single-argument overload, which was deprecated in that release.
        textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(stateToText.text(value), Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(stateToText.text(value))

        builder.setView(textView).create().show()

    }
}
