/*
 * Accepts a password of five or more characters, so "abcd" fails and "abcde" passes.
 */
package com.dorbeno.android.core.util

import com.android.arch.auth.core.common.FieldValidator

class PasswordFieldValidator : FieldValidator {
    override fun validate(value: String): Boolean = value.length >= MIN_PASSWORD_SIZE

    companion object {
        const val MIN_PASSWORD_SIZE = 5
    }
}
