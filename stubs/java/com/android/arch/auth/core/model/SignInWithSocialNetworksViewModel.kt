// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.model

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.entity.SocialNetworkType
import com.android.arch.auth.core.domain.auth.SignInWithSocialNetworkUseCase
import com.android.arch.auth.core.domain.profile.UpdateProfileUseCase

/**
 * Signs in with a social network through [signInWithSocialNetworkUseCase]. Every stage of a
 * request arrives in [response]; on success the profile is stored with [updateProfileUseCase]
 * before observers see it.
 */
class SignInWithSocialNetworksViewModel<UserProfileDataType : Any>(
    private val signInWithSocialNetworkUseCase: SignInWithSocialNetworkUseCase<UserProfileDataType>,
    private val updateProfileUseCase: UpdateProfileUseCase<UserProfileDataType>
) : ViewModel() {

    /** What the use case posts to. */
    private val useCaseResponse = MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>()

    private val mediator = MediatorLiveData<Event<AuthResponse<UserProfileDataType>>>().apply {
        addSource(useCaseResponse) { event ->
            val result = event?.peekContent() ?: return@addSource
            if (result.status == AuthRequestStatus.SUCCESS) {
                result.data?.let { updateProfileUseCase(it) }
            }
            value = Event(AuthResponse<UserProfileDataType>(result.status, result.error, result.data))
        }
    }

    /** ON_PROGRESS when a request starts, then SUCCESS (with the profile) or FAILED (with the error). */
    val response: LiveData<Event<AuthResponse<UserProfileDataType>>> = mediator

    /** Starts signing in with [socialNetwork]. */
    @MainThread
    fun signInWithSocialNetwork(socialNetwork: SocialNetworkType) {
        useCaseResponse.value = Event(AuthResponse(AuthRequestStatus.ON_PROGRESS))
        signInWithSocialNetworkUseCase(socialNetwork, useCaseResponse)
    }
}
