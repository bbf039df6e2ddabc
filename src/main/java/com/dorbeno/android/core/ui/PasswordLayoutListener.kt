/*
 * Focus listener for a password field that shows the visibility toggle only while the field has
 * focus and clears the layout's error once focus leaves.
 */
package com.dorbeno.android.core.ui

import android.view.View
import com.google.android.material.textfield.TextInputLayout

class PasswordLayoutListener(
    private val passwordLayout: TextInputLayout
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        passwordLayout.let {
            if (!hasFocus) it.error = null
            it.isPasswordVisibilityToggleEnabled = hasFocus
        }
    }
}
