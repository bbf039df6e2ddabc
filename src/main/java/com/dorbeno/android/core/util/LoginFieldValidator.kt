/*
 * Accepts a login of at least three characters: "abc" passes, "ab" fails.
 */
package com.dorbeno.android.core.util

import com.android.arch.auth.core.common.FieldValidator

class LoginFieldValidator : FieldValidator {
    override fun validate(value: String): Boolean = value.length >= LOGIN_MIN_LENGTH

    companion object {
        const val LOGIN_MIN_LENGTH = 3
    }
}
