/*
 * Request body for password recovery of an email within a domain and project.
 */
package com.dorbeno.uds.network.api.auth

data class ForgotPasswordRequest(
    val email: String,
    val domain: String,
    val project: String
    )
