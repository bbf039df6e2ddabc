/*
 * Clears the wrapped input layout's error once the watched view loses focus; gaining focus leaves
 * the error as it is.
 */
package com.dorbeno.android.core.util

import android.view.View

import com.google.android.material.textfield.TextInputLayout

class TextLayoutListener(private val passwordLayout: TextInputLayout) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) passwordLayout.error = null
    }
}
