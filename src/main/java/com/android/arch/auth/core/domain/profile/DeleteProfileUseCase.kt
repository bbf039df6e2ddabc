/*
 * Removes the stored profile by delegating to the profile cache, and invoke returns whatever
 * deleteProfile returns.
 */
package com.android.arch.auth.core.domain.profile

import com.android.arch.auth.core.data.repository.UserProfileDataCache

class DeleteProfileUseCase<UserProfileDataType>
constructor(private val userProfileDataCache: UserProfileDataCache<UserProfileDataType>) {

    operator fun invoke() = userProfileDataCache.deleteProfile()
}
