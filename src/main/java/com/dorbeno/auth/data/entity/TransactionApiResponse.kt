/*
 * Wraps a transaction API reply as a ProfileApiResponse, taking its error code and message from
 * the first listed error and deriving success by comparing the status string.
 */
package com.dorbeno.auth.data.entity

import com.dorbeno.auth.data.service.ProfileApi
import com.google.gson.annotations.SerializedName

data class TransactionApiResponse(
    @SerializedName("result") val result: Any? = null,
    @SerializedName("errors") val errors: List<ProfileApiErr>? = null,
    @SerializedName("status") val status: String? = null
) : ProfileApiResponse {
    /**
     * Only the first error is reported; a null or empty errors list gives null here and in
     * errorMessage.
     */
    override val errorCode: String?
        get() = errors?.firstOrNull()?.code

    override val errorMessage: String?
        get() = errors?.firstOrNull()?.value

    override val isSuccess: Boolean
        get() = status == ProfileApi.SUCCESS_CODE
}
