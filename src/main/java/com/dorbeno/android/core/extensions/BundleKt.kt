/*
 * Tells whether a nullable Bundle holds all given keys; a null Bundle gives false.
 */
package com.dorbeno.android.core.extensions

import android.os.Bundle

fun Bundle?.containsAllKeys(vararg keys: String): Boolean = when (this) {
    null -> false
    else -> keys.all { containsKey(it) }
}
