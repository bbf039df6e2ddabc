/*
 * Authentication reply decoded by Gson; @Parcelize lets it be passed between Android components
 * through Bundles.
 */
package com.dorbeno.uds.network.api.auth

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorbeno.uds.network.domain.AuthErrorType
import com.dorbeno.uds.network.domain.AuthErrors
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ApiAuthResponse(
    @SerializedName("message")
    val authError: AuthErrorType? = null,
    val errors: AuthErrors? = null,
    var status: AuthStatus = AuthStatus.FAILED,
    val details: String = "",
    val token: String? = null
) : Parcelable
