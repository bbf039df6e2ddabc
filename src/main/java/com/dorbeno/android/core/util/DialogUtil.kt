/*
 * Shows a failed-request alert from a fragment, offering retry or back. errorType is only logged,
 * never shown.
 */
package com.dorbeno.android.core.util

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.dorbeno.android.core.R
import com.dorbeno.android.core.extensions.applyContext
import com.dorbeno.android.core.extensions.warning

object DialogUtil{
    fun Fragment.showFailRequestAlert(
        errorType: Any?,
        onRetry: () -> Unit
    ) = applyContext {
        warning("showFailRequestAlert: $errorType")
        // Retry runs onRetry and back just dismisses. The dialog can also be closed with the back
        // key or a touch outside, and then onRetry is not called.
        val alertDialog = AlertDialog.Builder(it)
            .setTitle(R.string.error_response_title)
            .setMessage(R.string.error_response_message)
            .setPositiveButton(R.string.retry) { _, _ ->
                onRetry()
            }
            .setNegativeButton(R.string.back) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .create()
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
    }
}
