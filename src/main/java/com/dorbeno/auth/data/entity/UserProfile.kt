package com.dorbeno.auth.data.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorbeno.android.core.extensions.getUpdateTimestampMs
import com.dorbeno.android.core.extensions.orTrue
import java.io.Serializable

/**
 * Entity of user profile
 */
@Entity(tableName = "userProfile")
data class UserProfile (
    val uid: String?,
    val login: String? = null,
    val nikname: String? = null,
    val email: String? = null,
    val logoUrl: String? = null,
    val loginProvider: String? = null,
    val token: String = "",
    val social: String? = null,
    val activated: Boolean = true,
    var isChangedEmail: Boolean = false,
    @PrimaryKey val profileKey: Int = 300,
    var lastUpdateTimestampMs: Long = getUpdateTimestampMs()
    ) : Serializable {

    /** Get display name */
    fun displayName(): String? = nikname ?: login

    /** Constructor of the entity from raw profile */
    constructor(profile: RawUserProfile) : this(
        uid = profile.id,
        login = profile.login,
        nikname = profile.nick,
        email = profile.email,
        logoUrl = profile.userLogoUrl,
        social = profile.social,
        token = profile.token,
        loginProvider = profile.social,
        activated = profile.activated.orTrue(),
        lastUpdateTimestampMs = getUpdateTimestampMs()
    )

    /** Update profile constructor */
    constructor(
        login: String?,
        email: String?,
        nickname: String?,
        imageUri: Uri?,
        profile: UserProfile
    ) : this(
        uid = profile.uid,
        login = login ?: profile.login,
        nikname = nickname ?: profile.nikname,
        email = email ?: profile.email,
        logoUrl = imageUri?.toString() ?: profile.logoUrl,
        loginProvider = profile.loginProvider,
        token = profile.token,
        social = profile.social,
        activated = profile.activated,
        lastUpdateTimestampMs = getUpdateTimestampMs()
    )

    /** Constructor for change activation state */
    constructor(activated: Boolean, profile: UserProfile) : this(
        uid = profile.uid,
        login = profile.login,
        nikname = profile.nikname,
        email = profile.email,
        logoUrl = profile.logoUrl,
        loginProvider = profile.loginProvider,
        token = profile.token,
        social = profile.social,
        activated = activated,
        lastUpdateTimestampMs = getUpdateTimestampMs()
    )
}
