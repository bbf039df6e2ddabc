/*
 * Accepts a password whose length, after trimming whitespace at both ends, is from 6 to 40
 * characters inclusive.
 */
package com.dorbeno.app.utils.validators

import com.android.arch.auth.core.common.FieldValidator

class PasswordFieldValidator : FieldValidator {

    companion object {
        const val MIN_PASSWORD_SIZE = 6
        const val MAX_PASSWORD_SIZE = 40
    }

    override fun validate(value: String): Boolean =
        value.trim().length in MIN_PASSWORD_SIZE..MAX_PASSWORD_SIZE
}
