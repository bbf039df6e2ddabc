/*
 * Gson reads lowercase JSON strings such as "own_goal" as these constants; an unlisted string
 * becomes null, not UNDEFINED.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class Method {
    @SerializedName("header")
    HEADER,
    @SerializedName("penalty")
    PENALTY,
    @SerializedName("own_goal")
    OWN_GOAL,
    @SerializedName("shot")
    SHOT,
    @SerializedName("free_kick")
    FREE_KICK,
    @SerializedName("undefined")
    UNDEFINED,
}
