/*
 * Shows a cancelable dialog asking for an email verification key, with title, message and an
 * optional field error taken from its arguments. On send, an empty key marks the field with an
 * error and leaves the dialog open; otherwise the key goes to the target fragment, if it
 * implements OnChangeEmailDialogListener, and the dialog closes. Cancelling also notifies that
 * listener, so callers set arguments through setArguments and a target fragment before showing it.
 */
package com.dorbeno.auth.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dorbeno.android.core.extensions.logerror
import com.dorbeno.android.core.extensions.textValue
import com.dorbeno.android.core.util.TextLayoutListener
import com.dorbeno.auth.R

class ChangeEmailDialog : DialogFragment() {

    private companion object {
        const val ARGS_ERROR = "args_error"
        const val ARGS_TITLE = "args_title"
        const val ARGS_MESSAGE = "args_message"
    }

    init {
        isCancelable = true
    }

    /**
     * These getters read the arguments on every access, not once; each is null when arguments or
     * its key are absent.
     */
    private val argError: String? get() = arguments?.getString(ARGS_ERROR)

    private val argTitle: String? get() = arguments?.getString(ARGS_TITLE)

    private val argMessage: String? get() = arguments?.getString(ARGS_MESSAGE)

    /**
     * Replaces the whole arguments Bundle, and onViewCreated reads these values when the view is
     * built. A null error leaves the input field without an error.
     */
    fun setArguments(
        title: String, message: String, error: String? = null
    ) {
        Bundle().apply {
            putString(ARGS_ERROR, error)
            putString(ARGS_TITLE, title)
            putString(ARGS_MESSAGE, message)
        }.also { arguments = it }
    }

    /**
     * Resolved from targetFragment on each use; null when none is set or it lacks the interface,
     * so sending only logs and cancelling does nothing.
     */
    private val onChangeEmailDialogListener: OnChangeEmailDialogListener? get() = targetFragment as? OnChangeEmailDialogListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_email_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.titleTextView).text = argTitle
        requireView().findViewById<TextInputLayout>(R.id.verifyKeyLayout).error = argError
        requireView().findViewById<TextView>(R.id.messageTextView).text = argMessage
        requireView().findViewById<TextInputEditText>(R.id.verifyKeyText)
            .onFocusChangeListener = TextLayoutListener(
            requireView().findViewById(R.id.verifyKeyLayout)
        )


        requireView().findViewById<MaterialButton>(R.id.sendButton).setOnClickListener {
            sendVerifyEmailRequest()
        }
        requireView().findViewById<TextInputEditText>(R.id.verifyKeyText).requestFocus()
    }

    private fun sendVerifyEmailRequest() {
        requireView().findViewById<TextInputLayout>(R.id.verifyKeyLayout).error = null
        val verifyKey = requireView().findViewById<TextInputEditText>(R.id.verifyKeyText).textValue()
        if (verifyKey.isEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.verifyKeyLayout).error =
                getString(R.string.empty_field_error)
        } else {
            // The dialog is dismissed even when no listener exists, so the key is then dropped
            // after the log line.
            onChangeEmailDialogListener?.sendVerifyEmailRequest(verifyKey) ?: run {
                logerror("sendVerifyEmailRequest: Undefined OnChangeEmailDialogListener")
            }


            dismiss()
        }

    }

    /**
     * Called when the user cancels, not by the dismiss() after a send, so a send does not also
     * report a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        onChangeEmailDialogListener?.onCancelChangeEmailDialog()
    }

    interface OnChangeEmailDialogListener {
        fun sendVerifyEmailRequest(verifyKey: String)
        fun onCancelChangeEmailDialog()

    }
}
