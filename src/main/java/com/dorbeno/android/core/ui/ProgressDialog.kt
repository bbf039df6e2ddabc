package com.dorbeno.android.core.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorbeno.android.core.R

/**
 * A non-cancelable dialog fragment showing a progress layout with an optional title label.
 */
class ProgressDialog : DialogFragment() {

    companion object {
        const val DELAY_TIME_MS = 1000L
        const val ARGS_TITLE = "args_title"
    }

    init {
        // disable the back button and anywhere touches that trigger cancel
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates straight into the container; the layout must provide labelText or onViewCreated
        // fails.
        return inflater.inflate(R.layout.fragment_progress_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val labelText = requireView().findViewById<TextView>(R.id.labelText)
        // With no title argument, the label is set to null and shows empty.
        labelText.text = arguments?.getString(ARGS_TITLE)
    }

    /**
     * Set the title of the currently displaying dialog
     */
    fun setTitle(title: String) {
        // Replaces the whole arguments bundle, so the title survives recreation and is reapplied
        // in onViewCreated.
        arguments = Bundle().apply { putString(ARGS_TITLE, title) }
        // the view may not exist yet; the title is then shown from the arguments in onViewCreated
        view?.findViewById<TextView>(R.id.labelText)?.let {
            it.text = title
        }
    }

    /**
     * Set the title of the currently displaying dialog and wait before performing dismiss.
     * @param title sets the title of this dialog
     * @param onDismiss this will callback after dismiss is performed
     */
    fun setTitleAndPostDelayedDismiss(title: String, onDismiss: () -> Unit = {}) {
        setTitle(title)
        // Runs on the main thread one second later; onDismiss is called after the dismiss, even if
        // the dialog was already closed by then. The dismiss allows state loss, as the app may
        // have gone to the background within that second.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissAllowingStateLoss()
            onDismiss()
        }, DELAY_TIME_MS)
    }
}
