// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.repository

import androidx.lifecycle.MutableLiveData
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.entity.SocialNetworkType

/** Signs a user in with a social network; results are posted to the given LiveData. */
interface SocialNetworkAuthRepository<UserProfileDataType> {

    /** Signs in with [socialNetwork] and posts the outcome, with the profile on success, to [response]. */
    fun signInWithSocialNetwork(socialNetwork: SocialNetworkType,
                                response: MutableLiveData<Event<AuthResponse<UserProfileDataType>>>)

    /** Ends the sessions of every social network. */
    fun signOut()
}
