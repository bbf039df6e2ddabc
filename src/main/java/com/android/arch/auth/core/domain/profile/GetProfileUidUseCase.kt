/*
 * Reads the profile uid from the profile cache and returns its nullable result unchanged.
 */
package com.android.arch.auth.core.domain.profile

import com.android.arch.auth.core.data.repository.UserProfileDataCache

class GetProfileUidUseCase <UserProfileDataType>
constructor(private val userProfileDataCache: UserProfileDataCache<UserProfileDataType>) {

    operator fun invoke(): String? = userProfileDataCache.getProfileUid()
}
