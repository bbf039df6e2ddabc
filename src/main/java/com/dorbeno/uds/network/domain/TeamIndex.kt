/*
 * Home or away side; Gson reads and writes these as lowercase strings.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class TeamIndex {
    @SerializedName("home") HOME,
    @SerializedName("away") AWAY
}
