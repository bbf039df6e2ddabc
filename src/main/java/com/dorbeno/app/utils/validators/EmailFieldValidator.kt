package com.dorbeno.app.utils.validators

import com.android.arch.auth.core.common.FieldValidator
import java.util.regex.Pattern

class EmailFieldValidator : FieldValidator {

    override fun validate(value: String): Boolean {
        // matches() takes the whole value, so text around an address fails.
        return EMAIL_PATTERN.matcher(value).matches()
    }

    private companion object {
        val EMAIL_PATTERN: Pattern = Pattern.compile(
                "[A-Z0-9a-z._+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}",
                Pattern.CASE_INSENSITIVE
        )
    }
}
