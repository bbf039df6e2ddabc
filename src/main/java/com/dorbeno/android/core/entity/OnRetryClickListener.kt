/*
 * Callback interface with one method, called to report a retry click.
 */
package com.dorbeno.android.core.entity

interface OnRetryClickListener {
    fun onRetryClicked()
}
