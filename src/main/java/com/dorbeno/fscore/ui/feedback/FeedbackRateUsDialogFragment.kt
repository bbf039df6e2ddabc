/*
 * Shows a Material alert dialog with a read-only star rating, a rate button and a not-now button.
 * Callers use the companion show(), which puts the starting rating into the fragment arguments and
 * stores both callbacks in companion fields. onCreateDialog reads the rating back and wires the
 * buttons to those fields, and cancelling the dialog runs the not-now callback.
 */
package com.dorbeno.fscore.ui.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dorbeno.app.R

/**
 * Dialog frame with rating bar
 *
 * #### Workflow ####
 * 1) Call show() -> show rating dialog
 * 2) Call hide() -> hide dialog
 */
class FeedbackRateUsDialogFragment : DialogFragment() {

    /**
     * Set from the arguments in onCreateDialog before setupView copies it into the rating bar.
     */
    private var ratingValue: Float = 0.toFloat()

    companion object {
        const val ARGS_RATING = "rating"

        val TAG = FeedbackRateUsDialogFragment::class.java.simpleName

        // These live in the companion, so every instance shares them and keeps whatever the last
        // dialog-creating show() assigned.
        private var positiveButtonCallback: () -> Unit = {}
        private var negativeButtonCallback: () -> Unit = {}

        /**
         * Show rating bar
         * @param fragmentManager - fragment manager
         * @param rating - start rating value
         * @param positiveCallback - on rating button
         * @param negativeCallback - on "not now" button or cancel
         */
        fun show(
            fragmentManager: FragmentManager,
            rating: Float,
            positiveCallback: () -> Unit = {},
            negativeCallback: () -> Unit = {}
        ) {
            // A call made while a dialog is already attached under TAG does nothing, so its rating
            // and callbacks are dropped.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val fragment = FeedbackRateUsDialogFragment()
                val data = Bundle()
                data.putFloat(ARGS_RATING, rating)
                fragment.arguments = data

                positiveButtonCallback = positiveCallback
                negativeButtonCallback = negativeCallback

                fragment.show(fragmentManager, TAG)
            }
        }

        fun hide(fragmentManager: FragmentManager) {
            // The cast assumes the fragment under TAG is a DialogFragment, and allowing state loss
            // lets this run after the host has saved its state.
            fragmentManager.findFragmentByTag(TAG)?.let {
                (it as DialogFragment).dismissAllowingStateLoss()
            }
        }
    }

    private fun setupView(view: View) {
        view.findViewById<AppCompatRatingBar>(R.id.rating_bar)?.apply {
            this.rating = ratingValue
            // Indicator mode makes the stars display-only, so the user cannot change the value.
            this.setIsIndicator(true)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press or an outside touch arrives here, while button clicks dismiss without
        // cancelling, so the negative callback fires once per path.
        negativeButtonCallback()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = arguments
        // Expects a Float under ARGS_RATING, as show() supplies, and the cast fails if there are
        // no arguments.
        ratingValue = data?.get(ARGS_RATING) as Float

        val view = LayoutInflater.from(context).inflate(com.dorbeno.fscore.R.layout.dialog_feedback, null)
        setupView(view)

        return MaterialAlertDialogBuilder(activity)
            .setView(view)
            .setTitle(com.dorbeno.fscore.R.string.feedback_rate_us_title)
            .setMessage(com.dorbeno.fscore.R.string.feedback_rate_us_message)
            .setPositiveButton(com.dorbeno.fscore.R.string.feedback_rate) { _, _ ->
                positiveButtonCallback()
            }
            .setNegativeButton(com.dorbeno.fscore.R.string.feedback_not_now) { _, _ ->
                negativeButtonCallback()
            }
            .create()
    }
}
