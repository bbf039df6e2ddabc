/*
 * A single-method callback taking a flat position and returning a Boolean, usable as a lambda.
 */
package com.dorbeno.android.core.ui.adapter.expandable

fun interface OnGroupClickListener {
    fun onGroupClick(flatPos: Int): Boolean
}
