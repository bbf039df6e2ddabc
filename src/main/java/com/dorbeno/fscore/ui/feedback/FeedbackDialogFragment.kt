/*
 * Shows a dialog with a rating bar and a "not now" button, and hands the chosen rating or the
 * dismissal back to the caller. The callbacks live in companion fields, so show stores them before
 * the fragment is shown and every instance reads the latest pair. show adds the fragment only when
 * no fragment with the class-name tag is present, and hide finds it by that same tag. Cancelling
 * the dialog and pressing the negative button both run the same negative callback.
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

class FeedbackDialogFragment : DialogFragment() {
    companion object {
        private val TAG = FeedbackDialogFragment::class.java.simpleName

        /**
         * Kept on the companion rather than in fragment arguments, and does nothing until show
         * replaces it.
         */
        private var negativeButtonCallback: () -> Unit = {}

        private var ratingSelectListener: OnRatingSelectListener? = null

        fun hide(fragmentManager: FragmentManager) {
            val dialogFragment = fragmentManager.findFragmentByTag(TAG) as DialogFragment?
            dialogFragment?.dismissAllowingStateLoss()
        }

        fun show(
            fragmentManager: FragmentManager,
            negativeCallback: () -> Unit = {},
            onRatingSelectListener: OnRatingSelectListener
        ) {
            // Keeps a second copy from being added when show is called while one is already
            // attached.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val dialogFragment = FeedbackDialogFragment()
                negativeButtonCallback = negativeCallback
                ratingSelectListener = onRatingSelectListener
                dialogFragment.show(fragmentManager, TAG)
            }
        }
    }

    interface OnRatingSelectListener {
        fun onRatingSelect(rating: Float)
    }

    private fun setupView(view: View) {
        val ratingBar: AppCompatRatingBar? = view.findViewById(R.id.rating_bar)
        // Passes every rating change straight to the listener. The dialog stays open until the
        // listener hides it.
        ratingBar?.setOnRatingBarChangeListener { _, rating, _ ->
            ratingSelectListener?.onRatingSelect(rating)
        }
    }

    /**
     * A back press or a touch outside is treated the same as "not now".
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        negativeButtonCallback()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(com.dorbeno.fscore.R.layout.dialog_feedback, null)

        setupView(view)

        return MaterialAlertDialogBuilder(activity)
            .setView(view)
            .setMessage(com.dorbeno.fscore.R.string.feedback_message)
            .setNegativeButton(com.dorbeno.fscore.R.string.feedback_not_now) { _, _ ->
                negativeButtonCallback()
            }.create()
    }
}
