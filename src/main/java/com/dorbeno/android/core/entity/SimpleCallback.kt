/*
 * Alias for a function with no parameters and no return value.
 */
package com.dorbeno.android.core.entity

typealias SimpleCallback = () -> Unit
