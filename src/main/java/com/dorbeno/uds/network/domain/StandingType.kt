/*
 * Gson reads these constants from home, away and total, not from their names.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class StandingType {
    @SerializedName("home")
    HOST,

    @SerializedName("away")
    GUEST,

    @SerializedName("total")
    TOTAL
}
