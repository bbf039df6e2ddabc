package com.dorbeno.app.utils.validators

import com.android.arch.auth.core.common.FieldValidator
import java.util.regex.Pattern

class EmailFieldValidator : FieldValidator {

    override fun validate(value: String): Boolean {
        // find() accepts any substring match, so text around a valid address still passes.
        return EMAIL_PATTERN.matcher(value).find()
    }

    private companion object {
        val EMAIL_PATTERN: Pattern = Pattern.compile(
                "[A-Z0-9a-z._+-]+@[A-Za-z0-9]+(\\.[A-Za-z]{2,})+",
                Pattern.CASE_INSENSITIVE
        )
    }
}
