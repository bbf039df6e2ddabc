/*
 * Gson-mapped user record from the profile API, with JSON keys set by @SerializedName. Only id and
 * token are declared non-null, and every other field is nullable.
 */
package com.dorbeno.auth.data.entity

import com.google.gson.annotations.SerializedName

data class RawUserProfile(
    @SerializedName("id") val id: String,
    @SerializedName("token") val token: String,
    @SerializedName("login") val login: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("nick") val nick: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("social") val social: String?,
    @SerializedName("user_pic") val userLogoUrl: String?,
    @SerializedName("activated") val activated: Boolean?,
    @SerializedName("lastLogin") val lastLogin: LastLoginDate?
)
