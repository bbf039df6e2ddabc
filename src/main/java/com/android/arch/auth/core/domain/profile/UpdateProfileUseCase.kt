/*
 * Stores an updated profile in the local profile cache, and unlike SendEditProfileRequestUseCase
 * it makes no call to the email auth repository.
 */
package com.android.arch.auth.core.domain.profile

import com.android.arch.auth.core.data.repository.UserProfileDataCache

class UpdateProfileUseCase <UserProfileDataType>
constructor(private val userProfileDataCache: UserProfileDataCache<UserProfileDataType>) {

    operator fun invoke(userProfile: UserProfileDataType) {
        userProfileDataCache.updateProfile(userProfile)
    }
}
