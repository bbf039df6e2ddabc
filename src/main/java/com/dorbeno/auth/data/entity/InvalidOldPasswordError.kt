package com.dorbeno.auth.data.entity

import com.android.arch.auth.core.data.entity.AuthError

/**
 * The server rejected a password change because the old password is wrong.
 */
object InvalidOldPasswordError : AuthError.ServiceAuthError("invalid old password")
