package com.dorbeno.auth.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One element of the server's errors array: the error [code] (compared as a string, see
 * ProfileApiErrors) and its message [value].
 */
data class ProfileApiErr(
    @SerializedName("code") val code: String? = null,
    @SerializedName("value") val value: String? = null
)
