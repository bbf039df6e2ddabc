/*
 * Runs the sign-in module's AuthActivity under Robolectric against the stub server and checks
 * sign-up, sign-in, password recovery, social sign-in, email change and icon cropping. Each UI
 * step writes into views by id, clicks, then polls with AppRunner.waitFor until a dialog, an error
 * or a finishing activity appears, since server answers arrive asynchronously. Helpers create
 * accounts through the app's own repository, resolved from Koin. The stub server's mails are read
 * by capturing stdout around the step that sends them. Some tests call the use cases and the
 * repository directly where no screen exercises them.
 */
package com.dorbeno.auth

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.db.UserProfileDbCache
import com.dorbeno.auth.data.entity.CroppingResponseState
import com.dorbeno.auth.data.entity.IconCroppingResponse
import com.dorbeno.auth.data.entity.ProfileApiErrors
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.repos.ProfileRepositoryImpl
import com.dorbeno.auth.data.service.IconCroppingServiceImpl
import com.dorbeno.auth.domain.CropIconUseCase
import com.dorbeno.auth.domain.GetProfileTokenUseCase
import com.dorbeno.auth.domain.SendUpdateProfileRequestUseCase
import com.dorbeno.auth.domain.SendVerifiedEmailKeyUseCase
import com.dorbeno.auth.domain.SignUpUseCase
import com.dorbeno.auth.ui.AuthActivity
import com.dorbeno.auth.ui.ChangeEmailDialog
import com.dorbeno.auth.ui.ProfileCropImageActivity
import com.dorbeno.auth.ui.RecoveryPasswordFragment
import com.dorbeno.auth.ui.SignUpFragment
import com.dorbeno.fscore.AppRunner
import com.google.android.material.textfield.TextInputLayout
import com.theartofdev.edmodo.cropper.CropImage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.context.stopKoin
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.UUID

/** The sign-in module's jobs, from AuthActivity against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AuthTest : KoinComponent {
    /**
     * Stops the global Koin context after each test so that no definitions carry over into the
     * next test.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Seven symbols, above the five-symbol minimum whose error the rule test checks with "1234".
     */
    private val password = "secret7"

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Null when the layout shows no error, which lets tests assert that a field was left
     * unflagged.
     */
    private fun Activity.error(id: Int): String? = findViewById<TextInputLayout>(id).error?.toString()

    private fun text(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    /** The dialog shown last, once it shows. */
    private fun shownDialog(): Dialog {
        // Fails the test if no dialog is showing within waitFor's default ten seconds.
        assertTrue(AppRunner.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Only shown, non-blank TextViews are listed, in layout order, so for an AlertDialog the title
     * comes before the message.
     */
    private fun Dialog.texts(): List<String> = AppRunner.texts(window!!.decorView)

    /** A fresh account made on the server through the app's repository; returns its login. */
    private fun newAccount(): String {
        // Touching the lazy server starts it and publishes its base URL before the repository
        // sends anything.
        AppRunner.server
        // The first eight UUID characters are hex, e.g. "user1a2b3c4d", so each call gets a login
        // the server has not seen.
        val login = "user" + UUID.randomUUID().toString().take(8)
        val response = MutableLiveData<Event<AuthResponse<UserProfile>>>()
        SignUpUseCase(get<ProfileRepositoryImpl>())(login, "$login@example.com", password, response)
        assertTrue(AppRunner.waitFor { response.value?.peekContent()?.status == AuthRequestStatus.SUCCESS })
        return login
    }

    /** Runs [block] and returns what was printed meanwhile (the stub server's mails go to stdout). */
    private fun printed(block: () -> Unit): String {
        // System.out is swapped for an auto-flushing stream and restored in finally even if the
        // block throws; the capture is then printed so it still reaches the test log.
        val out = System.out
        val captured = ByteArrayOutputStream()
        System.setOut(PrintStream(captured, true))
        try {
            block()
        } finally {
            System.setOut(out)
        }
        return captured.toString().also { print(it) }
    }

    @Test
    fun signUpShowsTheOkDialogAndTheNewAccountSignsIn() {
        val login = "new" + UUID.randomUUID().toString().take(8)
        val auth = AppRunner.startAuth().get()
        // On the sign-in screen this button only switches the container to SignUpFragment; the
        // click at 414 is the form's own submit.
        auth.click(R.id.signUpButton)
        assertTrue(AppRunner.waitFor { auth.supportFragmentManager.findFragmentById(R.id.containerLayout) is SignUpFragment })
        auth.type(R.id.loginText, login)
        auth.type(R.id.emailText, "$login@example.com")
        auth.type(R.id.passwordText, password)
        auth.type(R.id.confirmPasswordText, password)
        auth.findViewById<CheckBox>(R.id.termOfUseCheckBox).isChecked = true
        auth.click(R.id.signUpButton)

        val dialog = shownDialog() as AlertDialog
        // The first two shown texts are the dialog's title and message.
        assertEquals(listOf(text(R.string.sign_up_action), text(R.string.succes_sign_in_with_email_alert)), dialog.texts().take(2))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppRunner.waitFor { auth.isFinishing })

        // A second AuthActivity proves the account works: clicking subtitleTextView submits the
        // sign-in, and a stored profile token confirms it.
        val again = AppRunner.startAuth().get()
        again.type(R.id.loginText, login)
        again.type(R.id.passwordText, password)
        again.click(R.id.subtitleTextView)
        assertTrue(AppRunner.waitFor { again.isFinishing })
        assertTrue(AppRunner.waitFor { GetProfileTokenUseCase(get<UserProfileDbCache>())() != null })
    }

    @Test
    fun signUpShowsTheErrorOfEachRuleAndOfATakenLogin() {
        val taken = newAccount()
        val auth = AppRunner.startAuth().get()
        auth.click(R.id.signUpButton)
        assertTrue(AppRunner.waitFor { auth.supportFragmentManager.findFragmentById(R.id.containerLayout) is SignUpFragment })
        // A two-letter login fails the local login rule; only the login error is asserted at this
        // point.
        auth.type(R.id.loginText, "ab")
        auth.click(R.id.signUpButton)
        assertEquals(text(R.string.login_validation_error), auth.error(R.id.loginLayout))

        // The taken login passes local validation, so only the server can reject it once every
        // field is valid.
        auth.type(R.id.loginText, taken)
        auth.type(R.id.emailText, "not-an-email")
        auth.click(R.id.signUpButton)
        assertEquals(text(R.string.invalid_email_error), auth.error(R.id.emailLayout))

        // A hyphen in the domain is valid.
        auth.type(R.id.emailText, "other-$taken@mail-example.com")
        auth.type(R.id.passwordText, "1234")
        auth.click(R.id.signUpButton)
        // Compared against a literal rather than a string resource.
        assertEquals("The password needs at least 5 symbols", auth.error(R.id.passwordLayout))

        auth.type(R.id.passwordText, password)
        auth.type(R.id.confirmPasswordText, password + "x")
        auth.click(R.id.signUpButton)
        assertEquals(text(R.string.not_matched_password_error), auth.error(R.id.confirmPasswordLayout))

        auth.type(R.id.confirmPasswordText, password)
        auth.click(R.id.signUpButton)
        // The checkbox carries an empty-string error, and the terms link turns red instead of
        // showing a message.
        assertEquals("", auth.findViewById<CheckBox>(R.id.termOfUseCheckBox).error?.toString())
        assertEquals(auth.getColor(R.color.red), auth.findViewById<TextView>(R.id.termsOfUseButton).currentTextColor)

        auth.findViewById<CheckBox>(R.id.termOfUseCheckBox).isChecked = true
        auth.click(R.id.signUpButton)
        // The conflict comes from the server and lands on the login field; the activity stays
        // open.
        assertTrue(AppRunner.waitFor { auth.error(R.id.loginLayout) == text(R.string.login_conflict_error) })
        assertFalse(auth.isFinishing)
    }

    @Test
    fun signInWithAWrongPasswordShowsTheServerError() {
        val login = newAccount()
        val auth = AppRunner.startAuth().get()
        auth.type(R.id.loginText, login)
        auth.type(R.id.passwordText, "wrong-$password")
        auth.click(R.id.subtitleTextView)
        assertTrue(AppRunner.waitFor { auth.error(R.id.passwordLayout) == text(R.string.invalid_password_error) })
        assertFalse(auth.isFinishing)
        // The sign-in button becomes clickable again after the failed request.
        assertTrue(auth.findViewById<View>(R.id.subtitleTextView).isClickable)
    }

    @Test
    fun signInWithAnEmptyFieldShowsTheValidatorErrorAndSendsNothing() {
        val auth = AppRunner.startAuth().get()
        auth.type(R.id.passwordText, password)
        auth.click(R.id.subtitleTextView)
        assertEquals(text(R.string.empty_field_error), auth.error(R.id.loginLayout))

        auth.type(R.id.loginText, "nobody-" + UUID.randomUUID())
        auth.type(R.id.passwordText, "")
        auth.click(R.id.subtitleTextView)
        assertEquals(text(R.string.empty_field_error), auth.error(R.id.passwordLayout))
        // The login error from the first attempt is cleared once the login is filled in.
        assertNull(auth.error(R.id.loginLayout))
    }

    @Test
    fun recoverPasswordMailsAResetTokenToTheAccount() {
        val login = newAccount()
        val auth = AppRunner.startAuth().get()
        auth.click(R.id.forgotPasswordButton)
        assertTrue(AppRunner.waitFor { auth.supportFragmentManager.findFragmentById(R.id.containerLayout) is RecoveryPasswordFragment })
        // An address with no account yields the server's email-not-found error on the email field.
        auth.type(R.id.emailText, "nobody-$login@example.com")
        auth.click(R.id.sendButton)
        assertTrue(AppRunner.waitFor { auth.error(R.id.emailLayout) == text(R.string.email_not_found_error) })

        auth.type(R.id.emailText, "$login@example.com")
        // The click and the wait for the dialog both run inside the capture, so the mail the
        // server prints while handling the request is included.
        val mail = printed {
            auth.click(R.id.sendButton)
            shownDialog()
        }
        // The captured text is the assertion message, so a failure shows what was actually mailed.
        assertTrue(mail, mail.contains("mail to $login@example.com: password reset token"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.texts().contains(text(R.string.recovery_password_sent)))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog returns to the sign-in form, detected by its submit view
        // reappearing.
        assertTrue(AppRunner.waitFor { auth.findViewById<View?>(R.id.subtitleTextView) != null })
    }

    @Test
    fun socialButtonsEndInTheFailAlertAndItsRetryRepeatsTheSocialSignIn() {
        val auth = AppRunner.startAuth().get()
        // Each social button is checked in turn within the same activity.
        for (button in listOf(R.id.googleSignInButton, R.id.facebookSignInButton, R.id.instagramSignInButton)) {
            auth.click(button)
            val alert = shownDialog() as AlertDialog
            assertEquals(text(com.dorbeno.android.core.R.string.error_response_title), alert.texts().first())
            assertTrue(auth.findViewById<View>(button).isClickable)
            // The positive button retries; a new dialog instance at 524 shows the social sign-in
            // ran again and failed again.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val again = shownDialog()
            assertTrue(again !== alert)
            // A login retry would have flagged the empty login field.
            assertNull(auth.error(R.id.loginLayout))
            // Dismissing the retry's alert leaves no dialog behind, so the next button's alert is
            // the latest one.
            again.dismiss()
            assertFalse(auth.isFinishing)
        }
    }

    /** Stands for the profile screen the code lacks: it sends the dialog's key for [email]. */
    class PinHost : Fragment(), ChangeEmailDialog.OnChangeEmailDialogListener {
        /**
         * Set only after the fragment is committed; a click before that would throw on the
         * uninitialised lateinit.
         */
        lateinit var send: (String) -> Unit
        override fun sendVerifyEmailRequest(verifyKey: String) = send(verifyKey)
        override fun onCancelChangeEmailDialog() = Unit
    }

    @Test
    fun aChangedEmailIsConfirmedWithItsPinFromTheChangeEmailDialog() {
        val repo = get<ProfileRepositoryImpl>()
        val login = newAccount()
        val signIn = MutableLiveData<Event<AuthResponse<UserProfile>>>()
        // Signs in through the repository only to obtain the token that the update and verify
        // calls need.
        repo.signInWithLogin(login, password, signIn)
        assertTrue(AppRunner.waitFor { signIn.value?.peekContent()?.data != null })
        val token = signIn.value!!.peekContent().data!!.token

        val newEmail = "changed-$login@example.com"
        val edit = MutableLiveData<Event<AuthResponse<UserProfile>>>()
        val mail = printed {
            SendUpdateProfileRequestUseCase(repo)(token, null, null, newEmail, null, edit)
            assertTrue(AppRunner.waitFor { edit.value != null })
        }
        assertTrue(edit.value!!.peekContent().data!!.isChangedEmail)
        // The PIN is taken from the mail line the server printed; !! fails the test if no such
        // mail was captured.
        val pin = Regex("mail to $newEmail: e-mail PIN (\\d+)").find(mail)!!.groupValues[1]

        val auth = AppRunner.startAuth().get()
        val verify = MutableLiveData<Event<AuthResponse<UserProfile>>>()
        val host = PinHost()
        auth.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        host.send = { SendVerifiedEmailKeyUseCase(repo)(token, newEmail, it, verify) }
        // Two attempts in order: the PIN with a "0" appended, which is wrong (e.g. 4821 becomes
        // 48210), then the real PIN.
        val results = listOf(pin + "0", pin).map { key ->
            verify.value = null
            val dialog = ChangeEmailDialog().apply { setArguments("Confirm your email", "Enter the PIN") }
            // The dialog reports the entered key to its target fragment, which forwards it to
            // SendVerifiedEmailKeyUseCase.
            @Suppress("DEPRECATION") dialog.setTargetFragment(host, 0)
            dialog.show(auth.supportFragmentManager, "pin")
            // The key field and button exist only once the dialog's view is created.
            assertTrue(AppRunner.waitFor { dialog.view != null })
            dialog.requireView().findViewById<TextView>(R.id.verifyKeyText).setText(key)
            dialog.requireView().findViewById<View>(R.id.sendButton).performClick()
            assertTrue(AppRunner.waitFor { verify.value != null })
            verify.value!!.peekContent()
        }
        assertEquals(AuthError.InvalidVerifyEmailCodeAuthError, results[0].error)
        assertEquals(AuthRequestStatus.SUCCESS, results[1].status)
        val profile = MutableLiveData<Event<AuthResponse<UserProfile>>>()
        // Fetching the profile again shows that the server stored the new email, not just that it
        // accepted the PIN.
        repo.fetchProfile(token, profile)
        assertTrue(AppRunner.waitFor { profile.value != null })
        assertEquals(newEmail, profile.value!!.peekContent().data!!.email)
    }

    @Test
    fun theServersErrorCodesMapToTheirOwnErrors() {
        assertEquals(AuthError.InvalidVerifyEmailCodeAuthError, ProfileApiErrors.parseError("554"))
        // Checked by type only, since ServiceAuthError is not compared by value here.
        assertTrue(ProfileApiErrors.parseError("500") is AuthError.ServiceAuthError)
        assertEquals(AuthError.WrongPasswordAuthError, ProfileApiErrors.parseError("551"))
    }

    @Test
    fun cropIconOpensProfileCropImageActivityAndPostsThePickedImage() {
        val auth = AppRunner.startAuth().get()
        // The service is bound to the auth activity, which then starts the crop activity for it.
        val service = IconCroppingServiceImpl().apply { onCreate(auth) }
        val response = MutableLiveData<IconCroppingResponse>()
        CropIconUseCase(service)(response)
        // ON_PROGRESS is posted at once, before any activity result comes back.
        assertEquals(CroppingResponseState.ON_PROGRESS, response.value!!.state)

        val started = shadowOf(auth).nextStartedActivityForResult
        assertEquals(ProfileCropImageActivity::class.java.name, started.intent.component!!.className)
        // The request code is CropImage's own, which handleCroppingResponse is later given.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode)
        val crop = Robolectric.buildActivity(ProfileCropImageActivity::class.java, started.intent).setup().get()
        assertEquals(text(R.string.cropping_activity_title), crop.title.toString())
        // The crop screen itself starts a GET_CONTENT picker; its result is fed back at 604 with
        // the chosen image URI.
        val pick = shadowOf(crop).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = Uri.parse("file:///sdcard/Pictures/me.png")
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        assertTrue(crop.isFinishing)

        // Hands the crop activity's result code and intent to the service, as the auth activity's
        // result callback would.
        service.handleCroppingResponse(started.requestCode, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Success carries the picked URI unchanged, with null as the third value.
        assertEquals(IconCroppingResponse(CroppingResponseState.SUCCESS, image, null), response.value)
    }
}
