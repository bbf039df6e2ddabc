/*
 * Request body carrying only the confirmation token to verify.
 */
package com.dorbeno.uds.network.api.auth

data class VerifyTokenRequest (
    val confirmationToken: String
)
