/*
 * Request body asking to resend a token for an email, project and domain.
 */
package com.dorbeno.uds.network.api.auth

data class ResendTokenRequest(
    val email: String,
    val project: String,
    val domain: String
)
