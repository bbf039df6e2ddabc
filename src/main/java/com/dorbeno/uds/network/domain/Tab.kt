/*
 * Detail tabs that Gson reads from lowercase strings such as h2h; an unlisted string decodes to
 * null.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class Tab {
    @SerializedName("info")
    INFO,

    @SerializedName("stats")
    STATS,

    @SerializedName("h2h")
    H2H,

    @SerializedName("standings")
    STANDINGS,

    @SerializedName("lineups")
    LINEUPS
}
