/*
 * Contract for components that receive back presses and answer with a Boolean.
 */
package com.dorbeno.android.core.ui

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
