/*
 * Adds two EditText helpers: one runs caller actions when focus is gained or lost, the other
 * passes each edit's finished text to a callback.
 */
package com.dorbeno.app.extension

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.briravik.android.internal.HeapInternal

fun EditText.addFocusActions(
    beforeAction: () -> Unit = {},
    afterAction: () -> Unit = {}
) {
    // Setting this replaces any focus listener set before, so only the actions from the last call
    // will fire.
    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) beforeAction() else afterAction()
    }
}

/**
 * Extension method for EditText changes
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener(this, object : TextWatcher {
        // A null Editable reaches the callback as the string "null", because toString works on
        // null.
        override fun afterTextChanged(s: Editable?) = afterTextChanged.invoke(s.toString())
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}
