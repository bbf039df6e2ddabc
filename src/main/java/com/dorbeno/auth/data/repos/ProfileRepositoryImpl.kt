/*
 * Implements ProfileRepository and SocialNetworkAuthRepository by handing each account call to a
 * ProfileService and turning each reply into an Event posted on the caller's MutableLiveData.
 * Social sign-in runs in two stages. First the Google, Facebook or Instagram service returns a
 * SignInResponse. Then proxySignInWithNetwork checks it and, when it carries a profile, sends that
 * profile with the stored device UUID to the ProfileService, whose ProfileSignInResponse is
 * posted. This class also passes onCreate, onActivityResult and signOut on to all three sign-in
 * services.
 */
package com.dorbeno.auth.data.repos

import android.content.Intent
import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.common.extensions.postError
import com.android.arch.auth.core.common.extensions.postEvent
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.entity.SignInResponse
import com.android.arch.auth.core.data.entity.SocialNetworkType
import com.android.arch.auth.core.data.network.OnActivityCreatedListener
import com.android.arch.auth.core.data.repository.SocialNetworkAuthRepository
import com.android.arch.auth.facebook.FacebookSignInService
import com.android.arch.auth.google.GoogleSignInService
import com.android.arch.instagram.InstagramSignInService
import com.dorbeno.android.core.entity.PreferenceStorage
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.logerror
import com.dorbeno.auth.data.entity.CheckTokenResponse
import com.dorbeno.auth.data.entity.ProfileSignInResponse
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.service.ProfileService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Also extends OnActivityCreatedListener, whose onCreate is overridden below to pass the activity
 * on to the sign-in services.
 */
class ProfileRepositoryImpl(
    private val sportuaProfileService: ProfileService,
    private val googleSignInService: GoogleSignInService,
    private val facebookSignInService: FacebookSignInService,
    private val instagramSignInService: InstagramSignInService,
    private val preferenceStorage: PreferenceStorage) : OnActivityCreatedListener(),
    ProfileRepository,
    SocialNetworkAuthRepository<UserProfile> {

    /**
     * Builds a response that carries no profile. Status is SUCCESS when errorType is null and
     * FAILED otherwise, and errorType is carried along. For example, a service reply of (null,
     * msg) posts SUCCESS with no data.
     */
    private fun postResponse(response: MutableLiveData<Event<AuthResponse<UserProfile>>>,
                             errorType: AuthError?,
                             errorMsg: String?) {
        val status = if (errorType == null) {
            AuthRequestStatus.SUCCESS
        } else AuthRequestStatus.FAILED

        val res = AuthResponse<UserProfile>(status, errorType)
        postEvent(response, res)
    }

    /**
     * Posts a reply that carries a profile. A non-null profile becomes SUCCESS with that profile
     * as data. Otherwise the reply's own error is posted, or a generic ServiceAuthError when that
     * is null too.
     */
    private fun postResponse(response: MutableLiveData<Event<AuthResponse<UserProfile>>>,
                             data: ProfileSignInResponse) {

        val user = data.profile

        if (user != null) {
            val res = AuthResponse(AuthRequestStatus.SUCCESS,
                data = user.apply {
                    // Mutates the returned profile in place so that isChangedEmail is false
                    // whenever the service left it null.
                    isChangedEmail = data.isChangedEmail?: false
                })
            postEvent(response, res)
        }
        else postError(response, data.error ?: AuthError.ServiceAuthError("service auth error"))
    }

    /**
     * This is the second stage of social sign-in, run with whatever the chosen network's service
     * returned.
     */
    private fun proxySignInWithNetwork(socialNetwork: SocialNetworkType,
                                       data: SignInResponse,
                                       response: MutableLiveData<Event<AuthResponse<UserProfile>>>) {

        debug(data, "proxySignInWithNetwork $socialNetwork: ${data.profile}, errType=${data.error}, ")

        // Instagram with no profile reports data.error, falling back to CanceledAuthError. Google
        // or Facebook with no profile skip this and reach the ServiceAuthError fallback below.
        if (socialNetwork == SocialNetworkType.INSTAGRAM && data.profile == null) {
            postError(response, error = data.error ?: AuthError.CanceledAuthError)
            return
        }

        data.profile?.let {
            // The network account's id, email, name and picture, plus this device's UUID, go to
            // the ProfileService. Its ProfileSignInResponse is then posted through the
            // profile-carrying postResponse.
            sportuaProfileService.signInWithSocialNetwork(it.id,
                socialNetwork,
                it.email,
                it.name,
                it.picture,
                preferenceStorage.deviceUUID) { resp ->
                postResponse(response, resp)
            }
        }
        ?: postError(response, error = data.error ?: AuthError.ServiceAuthError("service auth error"))
    }

    override fun changePassword(token: String,
                                oldPassword: String,
                                newPassword: String,
                                response: MutableLiveData<Event<AuthResponse<UserProfile>>>) {

        // Both passwords are masked in the log.
        debug(this, "changePassword: '***' >> '***'")

        sportuaProfileService.changePassword(token, oldPassword, newPassword) { err, msg ->
            postResponse(response, err, msg)
        }
    }

    /**
     * Passes the callback straight through to the service, so no LiveData is involved.
     */
    override fun checkToken(token: String, callback: (CheckTokenResponse.TokenData?, String?) -> Unit) {
        sportuaProfileService.checkToken(token, callback)
    }

    override fun fetchProfile(token: String, response: MutableLiveData<Event<AuthResponse<UserProfile>>>) {
        sportuaProfileService.fetchProfile(token) {
            postResponse(response, it)
        }
    }

    /**
     * Sends the same result to all three sign-in services, with no filtering on requestCode here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        googleSignInService.onActivityResult(requestCode, resultCode, data)
        facebookSignInService.onActivityResult(requestCode, resultCode, data)
        instagramSignInService.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(activity: ComponentActivity) {
        // The base listener gets the activity first, then each sign-in service receives it.
        super.onCreate(activity)
        googleSignInService.onCreate(activity)
        facebookSignInService.onCreate(activity)
        instagramSignInService.onCreate(activity)
    }

    override fun recoverPassword(email: String, response: MutableLiveData<Event<AuthResponse<UserProfile>>>) {

        debug(this, "recoverPassword: email='$email'")
        sportuaProfileService.sendResetPassEmail(email) { err, msg ->
            postResponse(response, err, msg)
        }
    }

    /**
     * Passes the callback straight through, as checkToken does.
     */
    override fun resetPassword(token: String, newPassword: String, callback: (AuthError?, String?) -> Unit) {
        sportuaProfileService.resetPassword(token, newPassword, callback)
    }

    override fun sendVerifiedEmailKey(token: String,
                                      email: String,
                                      verifyKey: String,
                                      response: MutableLiveData<Event<AuthResponse<UserProfile>>>) {
        debug(this, "sendVerifiedEmailKey: verifyKey = '***'")
        // The reply's error, if any, decides SUCCESS or FAILED through the error/message
        // postResponse.
        sportuaProfileService.sendVarifiedEmailKey(token, email, verifyKey) { err, msg ->
            postResponse(response, err, msg)
        }
    }

    override fun signInWithLogin(
        login: String,
        password: String,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>) {

        // The login and device UUID are logged, and the password is masked.
        debug(this, "signInWithLogin: login='$login', password='***' device='${preferenceStorage.deviceUUID}'")

        // The device UUID from preferenceStorage is sent with the credentials, as it is for
        // sign-up and social sign-in.
        sportuaProfileService.signInWithLogin(login, password, preferenceStorage.deviceUUID) {
            postResponse(response, it)
        }
    }

    override fun signInWithSocialNetwork(
        socialNetwork: SocialNetworkType,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>) {
        debug(this, "signInWithSocialNetwork: socialNetwork='$socialNetwork'")

        // Each supported branch sends its SignInResponse through proxySignInWithNetwork with the
        // same response LiveData.
        when (socialNetwork) {
            SocialNetworkType.GOOGLE ->
                googleSignInService.signIn {
                    proxySignInWithNetwork(socialNetwork,
                        it,
                        response)
                }
            // Facebook uses signInAndFetchProfile rather than signIn.
            SocialNetworkType.FACEBOOK -> facebookSignInService.signInAndFetchProfile {
                proxySignInWithNetwork(socialNetwork,
                    it,
                    response)
            }

            // Only the Instagram call is started inside a coroutine, which is launched on the main
            // dispatcher.
            SocialNetworkType.INSTAGRAM -> GlobalScope.launch(Dispatchers.Main) {
                instagramSignInService.signIn {
                    proxySignInWithNetwork(socialNetwork,
                        it,
                        response)
                }
            }

            else -> {
                // Any other SocialNetworkType is logged and reported as CanceledAuthError.
                logerror(this, "signInWithSocialNetwork: Unsupported socialNetwork='$socialNetwork'")
                postError(response, AuthError.CanceledAuthError)
            }
        }
    }

    /**
     * Signs out of each network's service; the ProfileService is not called here.
     */
    override fun signOut() {
        googleSignInService.signOut()
        facebookSignInService.signOut()
        instagramSignInService.signOut()
    }

    override fun signUp(
        login: String,
        email: String,
        password: String,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>) {

        debug(this, "signUp: login = '$login' email = '$email' password = '***' token = '${preferenceStorage.deviceUUID}'")

        // Sign-up also sends the device UUID, and its reply is posted the same way as a sign-in
        // reply.
        sportuaProfileService.signUpWithEmail(login,
            email,
            password,
            preferenceStorage.deviceUUID) {
            postResponse(response, it)
        }
    }

    override fun updateProfileRequest(
        token: String,
        login: String?,
        nickname: String?,
        email: String?,
        logoUri: Uri?,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>
    ) {
        // The nullable fields go to the service as given, and the reply is posted the same way as
        // a sign-in reply.
        sportuaProfileService.updateProfileRequest(token, login, nickname, email, logoUri) {
            postResponse(response, it)
        }
    }

}
