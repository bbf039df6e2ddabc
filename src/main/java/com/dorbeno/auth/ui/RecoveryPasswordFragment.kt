/*
 * The send button locks itself, clears the old error and hands the typed email to
 * RecoveryPasswordViewModel. The view model's response events reach handleResponse, which drives
 * the host activity's top progress bar. It also puts field errors on the email layout or falls
 * back to a retry alert. Views are wired in onViewCreated, and the view model is bound in
 * onActivityCreated, which runs after it.
 */
package com.dorbeno.auth.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.EventObserver
import com.dorbeno.android.core.extensions.applyContext
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.textValue
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.android.core.util.DialogUtil
import com.dorbeno.android.core.util.TextLayoutListener
import com.dorbeno.auth.R
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.ui.viewmodel.RecoveryPasswordViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Password recovery, opened from the sign-in screen: asks for the account's email and has a
 * recovery mail sent to it. On success a dialog says so, and its OK returns to the sign-in screen.
 */
class RecoveryPasswordFragment : ViewModelFragment<AuthActivity>(R.layout.fragment_recovery_password) {

    private lateinit var viewModel: RecoveryPasswordViewModel

    /**
     * Kept in a field so the same observer object goes to reobserve each time the view lifecycle
     * starts observing.
     */
    private val responseEventObserver = EventObserver<AuthResponse<UserProfile>>(::handleResponse)

    /**
     * Looked up on each access. requireView throws outside the time the fragment has a view.
     */
    private val emailLayout: TextInputLayout get() = requireView().findViewById(R.id.emailLayout)

    private val sendButton: MaterialButton get() = requireView().findViewById(R.id.sendButton)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextInputEditText>(R.id.emailText).onFocusChangeListener = TextLayoutListener(emailLayout)
        sendButton.setOnClickListener { sendRecoveryRequest() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model, with the last response it holds,
        // outlives a configuration change; viewModelFactory builds it only when the fragment's
        // store has none yet.
        viewModel = ViewModelProvider(this, viewModelFactory).get(RecoveryPasswordViewModel::class.java)
        // Observed with the view's lifecycle, so events stop reaching handleResponse once the view
        // is destroyed.
        viewModel.response.reobserve(viewLifecycleOwner, responseEventObserver)
    }

    private fun sendRecoveryRequest() {
        // Locked until a FAILED response, so one request runs at a time.
        sendButton.isClickable = false
        // Cleared first so a message from the last attempt does not stay up while the new one
        // runs.
        emailLayout.error = null
        val email = requireView().findViewById<TextInputEditText>(R.id.emailText).textValue()
        viewModel.sendRecoveryPasswordRequest(email)
    }

    private fun handleResponse(response: AuthResponse<UserProfile>) {
        when (response.status) {
            AuthRequestStatus.ON_PROGRESS -> mainActivity?.setTopProgressVisibility(true)
            AuthRequestStatus.SUCCESS -> applyContext {
                mainActivity?.setTopProgressVisibility(false)
                AlertDialog.Builder(it)
                    .setTitle(R.string.recovery_password_title)
                    .setMessage(R.string.recovery_password_sent)
                    .setPositiveButton(android.R.string.ok) { _, _ -> mainActivity?.onBackPressed() }
                    .create()
                    .show()
            }
            AuthRequestStatus.FAILED -> {
                mainActivity?.setTopProgressVisibility(false)
                // Only FAILED unlocks the button. After SUCCESS it stays locked while the dialog
                // leads back.
                sendButton.isClickable = true
                // EmailRequired and MalformedEmail come from the view model's own check, with no
                // request sent. AccountNotFound comes back from the request. Any other error opens
                // the fail alert, which is given sendRecoveryRequest, and that locks the button
                // again when called.
                when (response.error) {
                    AuthError.EmailRequiredAuthError -> emailLayout.error = getString(R.string.empty_field_error)
                    AuthError.MalformedEmailAuthError -> emailLayout.error = getString(R.string.invalid_email_error)
                    AuthError.AccountNotFoundAuthError -> emailLayout.error = getString(R.string.email_not_found_error)
                    else -> with(DialogUtil) { showFailRequestAlert(response.error, ::sendRecoveryRequest) }
                }
            }
        }
    }

    // Hides the activity's progress bar when the fragment stops, even if a request still runs.
    override fun onStop() {
        super.onStop()
        mainActivity?.setTopProgressVisibility(false)
    }
}
