/*
 * Wraps a platform DatePickerDialog in a DialogFragment. The companion show functions store an
 * optional preselected date in the arguments under ARG_SELECTED_DATE, with -1 meaning today, and
 * add the fragment under TAG. hide finds the fragment by that tag and dismisses it even after
 * state is saved. onCreateDialog reads the date back, opens the picker on it and caps the choice
 * at one year from now.
 */
package com.dorbeno.fscore.ui.dialogs

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar

class DatePickerDialogFragment : DialogFragment() {

    var onDateSetListener: OnDateSetListener? = null

    companion object {

        const val TAG = "DatePickerDialog"
        const val ARG_SELECTED_DATE = "chosen_date"

        /**
         * Opens the picker on the current date by passing the -1 sentinel.
         */
        fun show(
            fragmentManager: FragmentManager,
            onDateSetListener: OnDateSetListener
        ) = show(
            fragmentManager,
            -1L,
            onDateSetListener
        )

        fun show(
            fragmentManager: FragmentManager,
            selectedDateInMills: Long,
            callback: OnDateSetListener
        ) {
            val args = Bundle()
            with(args) {
                putLong(ARG_SELECTED_DATE, selectedDateInMills)
            }

            val datePickerFragment =
                DatePickerDialogFragment()
            with(datePickerFragment) {
                // The listener is held only in this field, not in the arguments, so a fragment
                // recreated from saved state falls back to its parent fragment as the listener.
                onDateSetListener = callback
                arguments = args
                show(fragmentManager, TAG)
            }
        }

        fun hide(fragmentManager: FragmentManager) {
            val datePickerDialogFragment = fragmentManager.findFragmentByTag(TAG) as DialogFragment
            datePickerDialogFragment.dismissAllowingStateLoss()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This is null only when the fragment has no arguments; a missing key also gives -1.
        val selectedDateInMillis: Long? = arguments?.getLong(ARG_SELECTED_DATE, -1L)

        val calendar = Calendar.getInstance()

        // Both null and -1 leave the calendar at the current time. A value of 0, for example,
        // would open on the epoch as seen in the device time zone.
        if (selectedDateInMillis != null) {
            if (selectedDateInMillis != -1L) {
                calendar.timeInMillis = selectedDateInMillis
            }
        }

        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // The limit counts from the moment the dialog is created, not from the selected date, so
        // the last day that can be chosen is today's date next year.
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.YEAR, 1)
        val maxDateMillis = maxDate.timeInMillis

        val dialog =
            DatePickerDialog(context!!, onDateSetListener ?: parentFragment as? OnDateSetListener, year, month, day)
        dialog.datePicker.maxDate = maxDateMillis

        return dialog
    }

}
