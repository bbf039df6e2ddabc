// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.repository

import androidx.lifecycle.LiveData

/** Local store of the signed-in user's profile. */
interface UserProfileDataCache<UserProfileDataType> {

    /** Id of the stored profile; null when none is stored. */
    fun getProfileUid(): String?

    /** The stored profile; its value is null while none is stored. */
    fun getProfile(): LiveData<UserProfileDataType?>

    /** Stores [profile] in place of the current one. */
    fun updateProfile(profile: UserProfileDataType)

    /** Removes the stored profile. */
    fun deleteProfile()
}
