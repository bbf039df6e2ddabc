/*
 * Runs a sign-in screen that sends either a login/password request or a social-network request
 * through two view models. Both view models' response streams feed the same observer, so progress,
 * success and failure are handled in one place whichever request was sent. Each send method stores
 * itself in lastRequest, disables the buttons and clears field errors before calling its view
 * model. A FAILED response re-enables the buttons, then either marks a field or opens an alert
 * whose retry calls lastRequest.
 */
package com.dorbeno.auth.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.EventObserver
import com.android.arch.auth.core.data.entity.SocialNetworkType
import com.android.arch.auth.core.model.SignInWithSocialNetworksViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dorbeno.android.core.extensions.clearAllErrors
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setAllClickable
import com.dorbeno.android.core.extensions.textValue
import com.dorbeno.android.core.extensions.warning
import com.dorbeno.android.core.ui.PasswordLayoutListener
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.android.core.util.DialogUtil
import com.dorbeno.android.core.util.TextLayoutListener
import com.dorbeno.auth.R
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.ui.viewmodel.SignInWithLoginViewModel

class SignInFragment : ViewModelFragment<AuthActivity>(R.layout.fragment_sign_in) {

    private lateinit var signInWithLoginViewModel: SignInWithLoginViewModel
    private lateinit var signInWithSocialNetworksViewModel: SignInWithSocialNetworksViewModel<UserProfile>

    /**
     * One observer instance is shared by both view models, so handleSignInResponse receives login
     * and social-network responses alike.
     */
    private val responseEventObserver = EventObserver<AuthResponse<UserProfile>>(::handleSignInResponse)

    /**
     * Maps the status to the UI: ON_PROGRESS shows the top progress bar, SUCCESS finishes the host
     * activity and FAILED hides progress and re-enables the buttons before routing the error.
     */
    private fun handleSignInResponse(response: AuthResponse<UserProfile>) {
        debug(response, "handleSignInResponse: $response")
        when (response.status) {
            AuthRequestStatus.ON_PROGRESS -> {
                mainActivity?.setTopProgressVisibility(true)
            }
            AuthRequestStatus.SUCCESS -> {
                activity?.finish()
            }
            AuthRequestStatus.FAILED -> {
                warning(response, "Fail AuthResponse: " + response.error + ". Cause: " + response.error?.message)
                mainActivity?.setTopProgressVisibility(false)
                setButtonsClickable(true)
                // Field errors pick a layout and a string resource, then set them at the end; the
                // branches that return skip that assignment. For example, WrongPasswordAuthError
                // shows invalid_password_error under passwordLayout.
                fun showError(e: AuthError?){
                    val inputLayout: TextInputLayout
                    val errorTextId: Int
                    when (e) {
                        AuthError.LoginRequiredAuthError -> {
                            inputLayout = requireView().findViewById(R.id.loginLayout)
                            errorTextId = R.string.empty_field_error
                        }
                        AuthError.PasswordRequiredAuthError -> {
                            inputLayout = requireView().findViewById(R.id.passwordLayout)
                            errorTextId = R.string.empty_field_error
                        }
                        // Cancellation shows no message at all, and returning here skips the
                        // field-error assignment below.
                        AuthError.CanceledAuthError -> {
                            setButtonsClickable(true)
                            return
                        }
                        AuthError.WrongPasswordAuthError -> {
                            inputLayout = requireView().findViewById(R.id.passwordLayout)
                            errorTextId = R.string.invalid_password_error
                        }
                        AuthError.AccountNotFoundAuthError -> {
                            inputLayout = requireView().findViewById(R.id.loginLayout)
                            errorTextId = R.string.login_not_found_error
                        }
                        AuthError.AccountNotActivatedAuthError -> {
                            inputLayout = requireView().findViewById(R.id.loginLayout)
                            errorTextId = R.string.email_not_activated_error
                        }
                        else -> {
                            // Any error not tied to a field opens an alert whose retry resends
                            // the request that failed.
                            with(DialogUtil) { showFailRequestAlert(e, lastRequest) }
                            return
                        }
                    }
                    // Reached only from the field branches, each of which assigns both vals, as
                    // Kotlin's definite-assignment rule requires for these uninitialized locals.
                    inputLayout.error = getString(errorTextId)
                }
                showError(response.error)
            }
        }
    }

    /** The last request sent, repeated by the fail alert's retry. */
    private var lastRequest: () -> Unit = ::sendSignInWithEmailRequest

    /**
     * Stores itself as lastRequest so that a retry resends the login form. The buttons stay
     * disabled until a FAILED response re-enables them, and stale field errors are cleared before
     * the fields are read.
     */
    private fun sendSignInWithEmailRequest() {
        lastRequest = ::sendSignInWithEmailRequest
        setButtonsClickable(false)

        val passwordLayout = requireView().findViewById<TextInputLayout>(R.id.passwordLayout)
        val loginLayout = requireView().findViewById<TextInputLayout>(R.id.loginLayout)
        clearAllErrors(passwordLayout, loginLayout)

        val password = requireView().findViewById<TextInputEditText>(R.id.passwordText).textValue()
        val login = requireView().findViewById<TextInputEditText>(R.id.loginText).textValue()
        signInWithLoginViewModel.signInWithLogin(login, password)
    }

    private fun sendSignInWithSocialNetwork(socialNetworkType: SocialNetworkType) {
        // The lambda captures socialNetworkType, so retrying after a failed FACEBOOK attempt calls
        // FACEBOOK again rather than the email request.
        lastRequest = { sendSignInWithSocialNetwork(socialNetworkType) }
        setButtonsClickable(false)

        // Field errors are cleared here too, even though social sign-in reads no fields, so a
        // login error from an earlier attempt does not linger.
        val passwordLayout = requireView().findViewById<TextInputLayout>(R.id.passwordLayout)
        val loginLayout = requireView().findViewById<TextInputLayout>(R.id.loginLayout)
        clearAllErrors(passwordLayout, loginLayout)

        signInWithSocialNetworksViewModel.signInWithSocialNetwork(socialNetworkType)
    }

    /**
     * Covers the email submit button (id subtitleTextView), sign-up, forgot-password and the three
     * social buttons, toggled in two calls, one per button type.
     */
    private fun setButtonsClickable(isClickable: Boolean) {
        setAllClickable(isClickable,
                requireView().findViewById<MaterialButton>(R.id.subtitleTextView),
                requireView().findViewById<MaterialButton>(R.id.signUpButton),
                requireView().findViewById<MaterialButton>(R.id.forgotPasswordButton))
        setAllClickable(isClickable,
                requireView().findViewById<ImageButton>(R.id.googleSignInButton),
                requireView().findViewById<ImageButton>(R.id.facebookSignInButton),
                requireView().findViewById<ImageButton>(R.id.instagramSignInButton))

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models come from the base class's viewModelFactory and are scoped to this
        // fragment.
        signInWithLoginViewModel = ViewModelProvider(this, viewModelFactory).get(SignInWithLoginViewModel::class.java)
        // Observing with viewLifecycleOwner ties delivery to the fragment's view, so responses
        // stop arriving once that view is destroyed.
        signInWithLoginViewModel.response.reobserve(viewLifecycleOwner, responseEventObserver)
        // ViewModelProvider returns the raw generic type, so this unchecked cast fixes the profile
        // type to UserProfile, matching responseEventObserver.
        signInWithSocialNetworksViewModel = ViewModelProvider(this, viewModelFactory).get(SignInWithSocialNetworksViewModel::class.java) as SignInWithSocialNetworksViewModel<UserProfile>
        signInWithSocialNetworksViewModel.response.reobserve(viewLifecycleOwner, responseEventObserver)
    }

    override fun onStop() {
        super.onStop()
        // The progress bar is hidden on leaving the screen, because the SUCCESS branch finishes
        // the activity without hiding it and a request still in progress would leave it showing.
        mainActivity?.setTopProgressVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each focus listener gets the layout that wraps its field, with a password-specific
        // listener for the password field.
        requireView().findViewById<TextInputEditText>(R.id.loginText).onFocusChangeListener = TextLayoutListener(requireView().findViewById(R.id.loginLayout))
        requireView().findViewById<TextInputEditText>(R.id.passwordText).onFocusChangeListener = PasswordLayoutListener(requireView().findViewById(R.id.passwordLayout))
        // The email submit button has the id subtitleTextView; it, like the social buttons below,
        // leads into a send method that sets lastRequest.
        requireView().findViewById<MaterialButton>(R.id.subtitleTextView).setOnClickListener { sendSignInWithEmailRequest() }
        requireView().findViewById<ImageButton>(R.id.googleSignInButton).setOnClickListener { sendSignInWithSocialNetwork(SocialNetworkType.GOOGLE) }
        requireView().findViewById<ImageButton>(R.id.facebookSignInButton).setOnClickListener { sendSignInWithSocialNetwork(SocialNetworkType.FACEBOOK) }
        requireView().findViewById<ImageButton>(R.id.instagramSignInButton).setOnClickListener { sendSignInWithSocialNetwork(SocialNetworkType.INSTAGRAM) }
        requireView().findViewById<MaterialButton>(R.id.signUpButton).setOnClickListener {
            // The sign-up screen receives this fragment's arguments unchanged, so whatever the
            // host passed in carries over.
            mainActivity?.addFragment(SignUpFragment().apply {
                arguments = this@SignInFragment.arguments
            })
        }
        // Recovery opens without arguments, unlike sign-up above.
        requireView().findViewById<MaterialButton>(R.id.forgotPasswordButton).setOnClickListener { mainActivity?.addFragment(RecoveryPasswordFragment())
        }
    }
}
