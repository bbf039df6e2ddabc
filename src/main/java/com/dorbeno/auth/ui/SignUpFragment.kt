/*
 * Runs a sign-up form that collects a login, email, password, confirmation and terms-of-use
 * choice, and sends them to SignUpViewModel. A click on the sign-up button disables it, clears old
 * field errors and calls the view model. The view model's response stream comes back through
 * responseEventObserver to handleSignUpResponse. That method shows progress, shows a success
 * dialog that closes the activity, or re-enables the button and passes the error to handleErrors,
 * which marks a single field. The view model is only assigned in onActivityCreated, so requests
 * depend on that having run first.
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
import com.dorbeno.android.core.extensions.clearAllErrors
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setTextColorRes
import com.dorbeno.android.core.extensions.startActivityByUrl
import com.dorbeno.android.core.extensions.textValue
import com.dorbeno.android.core.extensions.warning
import com.dorbeno.android.core.ui.PasswordLayoutListener
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.android.core.util.DialogUtil
import com.dorbeno.android.core.util.PasswordFieldValidator
import com.dorbeno.android.core.util.TextLayoutListener
import com.dorbeno.auth.R
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.ui.viewmodel.SignUpViewModel
import kotlinx.android.synthetic.main.fragment_sign_up.*

class SignUpFragment : ViewModelFragment<AuthActivity>(R.layout.fragment_sign_up) {

    // Assigned in onActivityCreated; reading it earlier throws because it is lateinit.
    lateinit var viewModel: SignUpViewModel

    // Kept as a field so the same observer instance is handed to reobserve each time the view
    // model is bound.
    val responseEventObserver = EventObserver<AuthResponse<UserProfile>>(::handleSignUpResponse)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the terms row with no error and the blue link color.
        updateTermOfUseLayout()

        loginText.onFocusChangeListener = TextLayoutListener(loginLayout)
        emailText.onFocusChangeListener = TextLayoutListener(emailLayout)
        passwordText.onFocusChangeListener = PasswordLayoutListener(passwordLayout)
        confirmPasswordText.onFocusChangeListener = PasswordLayoutListener(confirmPasswordLayout)

        signUpButton.setOnClickListener {
            sendSignUpRequest()
        }

        termsOfUseButton.setOnClickListener {
            // Nothing opens when the fragment has no arguments or the URL extra is absent.
            val url = arguments?.getString(AuthActivity.EXTRA_TERM_OF_USE_URL)
            if (arguments != null && url != null) startActivityByUrl(url)
        }

        // Only checking the box clears a terms error; unchecking leaves the current styling
        // unchanged.
        termOfUseCheckBox.setOnCheckedChangeListener { _, isChecked -> if (isChecked) updateTermOfUseLayout() }
    }

    private fun sendSignUpRequest() {
        // Blocks repeated submissions while a request is pending; only the FAILED branch makes the
        // button clickable again.
        signUpButton.isClickable = false

        // Errors from the previous attempt are cleared first, so only the errors of the new
        // response are shown.
        updateTermOfUseLayout()
        clearAllErrors(
            loginLayout,
            emailLayout,
            passwordLayout,
            confirmPasswordLayout
        )

        val login = loginText.textValue()
        val email = emailText.textValue()
        val password = passwordText.textValue()
        val confirmPassword = confirmPasswordText.textValue()
        // The checkbox state is not checked here; the view model receives it, and a refusal comes
        // back as EnableTermsOfUseAuthError.
        val agreeByTermsOfUse = termOfUseCheckBox.isChecked

        viewModel.signUp(login, email, password, confirmPassword, agreeByTermsOfUse)
    }

    // Sets at most one field error per response. A null error, or any unlisted type, opens the
    // failure dialog, whose retry action calls sendSignUpRequest again.
    private fun handleErrors(errorType: AuthError?) {
        when {
            errorType == AuthError.LoginRequiredAuthError || errorType == AuthError.MalformedLoginAuthError -> loginLayout.error = getString(
                R.string.login_validation_error
            )
            errorType == AuthError.LoginAlreadyExistAuthError -> loginLayout.error = getString(
                R.string.login_conflict_error
            )
            errorType == AuthError.EmailRequiredAuthError -> emailLayout.error = getString(R.string.empty_field_error)
            errorType == AuthError.MalformedEmailAuthError -> emailLayout.error = getString(R.string.invalid_email_error)
            errorType == AuthError.EmailAlreadyExistAuthError -> emailLayout.error = getString(R.string.error_email_in_use)
            errorType == AuthError.PasswordRequiredAuthError -> passwordLayout.error = getString(
                R.string.empty_field_error
            )
            errorType == AuthError.WeakPasswordAuthError -> {
                val minPasswordLength = PasswordFieldValidator.MIN_PASSWORD_SIZE
                // Builds the length text with the plural form that matches the minimum: for a
                // minimum N, the text is N followed by the quantity string chosen for N.
                val minSymbolsString =
                    "$minPasswordLength ${resources.getQuantityString(
                        R.plurals.symbols,
                        minPasswordLength
                    )}"
                passwordLayout.error = getString(
                    R.string.weak_password_error,
                    minSymbolsString
                )
            }
            errorType == AuthError.WrongPasswordAuthError -> passwordLayout.error = getString(R.string.invalid_password_error)
            errorType == AuthError.ConfirmPasswordRequiredAuthError -> confirmPasswordLayout.error = getString(
                R.string.empty_field_error
            )
            errorType == AuthError.NotMatchedConfirmPasswordAuthError -> confirmPasswordLayout.error = getString(
                R.string.not_matched_password_error
            )
            // A non-null argument sets the checkbox error and switches the terms link to red.
            errorType == AuthError.EnableTermsOfUseAuthError -> updateTermOfUseLayout("")
            else -> with(DialogUtil) { showFailRequestAlert(errorType, ::sendSignUpRequest) }
        }
    }

    private fun handleSignUpResponse(response: AuthResponse<UserProfile>) {
        debug(response, "handleSignUpResponse: $response")
        response.status.let { status ->
            when (status) {
                AuthRequestStatus.ON_PROGRESS -> {
                    // The button stays unclickable while the request is in progress.
                    mainActivity?.setTopProgressVisibility(true)
                }
                AuthRequestStatus.SUCCESS -> applyContext {
                    mainActivity?.setTopProgressVisibility(false)

                    // The OK button and cancelling both finish the hosting activity, so any way of
                    // closing the dialog leaves sign-up.
                    val dialog = AlertDialog.Builder(it)
                        .setTitle(R.string.sign_up_action)
                        .setMessage(R.string.succes_sign_in_with_email_alert)
                        .setPositiveButton(android.R.string.ok) { _, _ -> activity?.finish() }
                        .setOnCancelListener { activity?.finish() }
                        .setCancelable(true)
                        .create()

                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                }
                AuthRequestStatus.FAILED -> {
                    warning(response, "Fail AuthResponse: ${response.error}. Cause: ${response.error?.message}")

                    mainActivity?.setTopProgressVisibility(false)
                    // Lets the user correct the marked fields and submit again.
                    signUpButton.isClickable = true

                    handleErrors(response.error)
                }
            }
        }
    }

    private fun updateTermOfUseLayout(error: String? = null) {
        termOfUseCheckBox.error = error
        // Red marks an error state; null restores blue.
        termsOfUseButton?.setTextColorRes(if (error != null) R.color.red else R.color.blue)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, and the response is observed with the view
        // lifecycle, so delivery stops when the view is destroyed.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SignUpViewModel::class.java)
            .also {
                it.response.reobserve(viewLifecycleOwner, responseEventObserver)
            }
    }

    override fun onStop() {
        super.onStop()
        // Hides the progress bar when the fragment stops, so a pending request does not leave it
        // visible on the host activity.
        mainActivity?.setTopProgressVisibility(false)
    }
}
