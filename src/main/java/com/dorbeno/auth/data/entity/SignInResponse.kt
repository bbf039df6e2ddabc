/*
 * Gson-mapped sign-in reply: a profile under "result", an error list, a status and a change-email
 * flag, all defaulting to null.
 */
package com.dorbeno.auth.data.entity

import com.google.gson.annotations.SerializedName

data class SignInResponse(
    @SerializedName("result") val profile: RawUserProfile? = null,
    @SerializedName("errors") val errors: List<ProfileApiErr>? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("changeEmail") val isChangeEmail: Boolean? = null
) {
    /**
     * Null when errors is null or empty.
     */
    val firstErrorOrNull: ProfileApiErr?
        get() = errors?.firstOrNull()
}
