/*
 * Groups auth error codes by the request field they concern, and any field is null when none are
 * reported.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AuthErrors(
    val email: List<AuthErrorType>? = null,
    val password: List<AuthErrorType>? = null,
    val project: List<AuthErrorType>? = null,
    val confirmationToken: List<AuthErrorType>? = null
) : Parcelable
