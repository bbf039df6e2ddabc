/*
 * Shows a Material alert dialog that asks the user to write feedback, with a write button and a
 * not-now button. The companion show() stores both callbacks in shared companion fields and
 * attaches the fragment under TAG. onCreateDialog wires the buttons to those fields, and
 * cancelling runs the not-now callback.
 */
package com.dorbeno.fscore.ui.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dorbeno.fscore.R

/**
 * Simple question dialog asking the user to write feedback
 *
 * #### How to show ####
 * FeedbackWriteUsDialogFragment.show(
 * fragmentManager = supportFragmentManager,
 * positiveCallback = {
 * // callback
 * })
 */
class FeedbackWriteUsDialogFragment : DialogFragment() {

    companion object {
        val TAG = FeedbackWriteUsDialogFragment::class.java.simpleName

        private var positiveButtonCallback: () -> Unit = {}
        private var negativeButtonCallback: () -> Unit = {}

        fun show(
            fragmentManager: FragmentManager,
            positiveCallback: () -> Unit = {},
            negativeCallback: () -> Unit = {}
        ) {
            // If a fragment is already attached under TAG, the call does nothing and the earlier
            // callbacks stay in place.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val fragment = FeedbackWriteUsDialogFragment()

                positiveButtonCallback = positiveCallback
                negativeButtonCallback = negativeCallback

                fragment.show(fragmentManager, TAG)
            }
        }

        fun hide(fragmentManager: FragmentManager) {
            // Dismissal allows state loss, so this can run after the host has saved its state.
            fragmentManager.findFragmentByTag(TAG)?.let {
                (it as DialogFragment).dismissAllowingStateLoss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel comes from back press or an outside touch, while button clicks dismiss instead,
        // so the negative callback fires once either way.
        negativeButtonCallback()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.feedback_write_us_title)
            .setMessage(R.string.feedback_write_us_message)
            .setPositiveButton(R.string.feedback_write) { _, _ ->
                positiveButtonCallback()
            }
            .setNegativeButton(R.string.feedback_not_now) { _, _ ->
                negativeButtonCallback()
            }
            .create()
    }
}
