// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.common

/** Checks one input field's value. */
interface FieldValidator {

    /** True when [value] is acceptable. */
    fun validate(value: String): Boolean
}
