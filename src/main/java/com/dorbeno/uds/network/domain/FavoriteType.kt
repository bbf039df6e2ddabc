/*
 * Three favorite kinds, which Gson reads and writes as the strings game, tournament and team.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class FavoriteType {
    @SerializedName("game")
    GAME,

    @SerializedName("tournament")
    TOURNAMENT,

    @SerializedName("team")
    TEAM
}
