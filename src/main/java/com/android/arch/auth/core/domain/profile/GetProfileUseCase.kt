/*
 * Exposes the cached profile as LiveData taken from the profile cache, so observers receive null
 * whenever the cache emits null.
 */
package com.android.arch.auth.core.domain.profile

import androidx.lifecycle.LiveData

import com.android.arch.auth.core.data.repository.UserProfileDataCache

class GetProfileUseCase <UserProfileDataType>
constructor(private val userProfileDataCache: UserProfileDataCache<UserProfileDataType>) {

    operator fun invoke(): LiveData<UserProfileDataType?> = userProfileDataCache.getProfile()
}
