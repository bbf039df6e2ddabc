package com.dorbeno.auth.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the user/checkToken reply: the token's data when the server knows the token,
 * otherwise the error message.
 */
data class CheckTokenResponse(
    @SerializedName("result") val result: TokenData? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null
) {
    /** The data the server holds for a known token; none of its fields is read by the app. */
    class TokenData
}
