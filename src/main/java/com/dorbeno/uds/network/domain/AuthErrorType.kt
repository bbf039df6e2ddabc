/*
 * Maps the auth error codes found in JSON to enum constants, so Gson reads and writes each
 * constant by its @SerializedName string, not its Kotlin name.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class AuthErrorType {
    @SerializedName("email.not_email")
    EMAIL_NOT_CORRECT,
    @SerializedName("password.invalid_character")
    PASSWORD_INVALID_CHARACTER,
    @SerializedName("password.max_message")
    PASSWORD_INVALID_LENGTH,

    @SerializedName("already_registered")
    ALREADY_REGISTERED,
    @SerializedName("invalid_credentials")
    INVALID_CREDENTIALS,
    /**
     * A missing token has its own code, separate from token.invalid below.
     */
    @SerializedName("token.absent")
    EMPTY_TOKEN,
    @SerializedName("account_not_confirmed")
    ACCOUNT_NOT_CONFIRMED,
    @SerializedName("token.invalid")
    INVALID_TOKEN,
}
