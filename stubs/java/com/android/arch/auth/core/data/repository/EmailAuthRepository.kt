// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.repository

import androidx.lifecycle.MutableLiveData
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.EditProfileRequest
import com.android.arch.auth.core.data.entity.Event

/**
 * Email and password account calls; each posts its outcome to the given response LiveData. The
 * payload type is nullable because the calls that change no profile post none.
 */
interface EmailAuthRepository<UserProfileDataType> {

    /** Changes the password of the account [uid]. */
    fun changePassword(uid: String,
                       oldPassword: String,
                       newPassword: String,
                       response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>)

    /** Sends the profile changes in [request]. */
    fun editProfile(request: EditProfileRequest,
                    response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>)

    /** Asks for a password-recovery mail to [email]. */
    fun recoverPassword(email: String, response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>)

    /** Sends the key mailed to the user to verify the email address. */
    fun sendVerifiedEmailKeyUseCase(verifyKey: String,
                                    response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>)

    /** Signs in with an email and a password. */
    fun signInWithEmail(email: String,
                        password: String,
                        response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>)

    /** Ends the email session. */
    fun signOut()

    /** Creates an account. */
    fun signUp(login: String,
               email: String,
               password: String,
               response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>)
}
