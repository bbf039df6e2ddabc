/*
 * Match states that Gson decodes from the listed strings; plan maps to PLANNED, and any string not
 * listed decodes to null.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class State {
    @SerializedName("cancelled")
    CANCELLED,

    @SerializedName("plan")
    PLANNED,

    @SerializedName("finished")
    FINISHED,

    @SerializedName("postponed")
    POSTPONED,

    @SerializedName("live")
    LIVE,

    @SerializedName("results_only")
    RESULTS_ONLY,

    @SerializedName("undefined")
    UNDEFINED
}
