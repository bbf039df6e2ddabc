/*
 * Outcome of an authentication call; ApiAuthResponse starts as FAILED.
 */
package com.dorbeno.uds.network.api.auth

enum class AuthStatus {
    SUCCESS,
    FAILED
}
