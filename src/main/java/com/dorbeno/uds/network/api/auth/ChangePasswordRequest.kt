/*
 * Request body setting a new password, paired with a confirmation token.
 */
package com.dorbeno.uds.network.api.auth

data class ChangePasswordRequest(
    val password: String,
    val confirmationToken: String
)
