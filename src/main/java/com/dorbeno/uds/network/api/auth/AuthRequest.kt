/*
 * Login request body with credentials, application token, project, domain and language.
 */
package com.dorbeno.uds.network.api.auth

data class AuthRequest(
    val email: String,
    val password: String,
    val applicationToken: String,
    val project: String,
    val domain: String,
    val language: String
)
