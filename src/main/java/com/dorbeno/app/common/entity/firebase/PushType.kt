/*
 * Enumerates push kinds; Gson reads and writes each constant as its SerializedName code, "1"
 * through "9", rather than as its constant name.
 */
package com.dorbeno.app.common.entity.firebase

import com.google.gson.annotations.SerializedName

enum class PushType {
    @SerializedName("1")
    GAME_CANCELED,

    @SerializedName("2")
    GAME_POSTPONED,

    @SerializedName("3")
    GAME_STARTED,

    @SerializedName("4")
    GAME_FINISHED,

    @SerializedName("5")
    GAME_HALFTIME,

    @SerializedName("6")
    GAME_GOAL,

    @SerializedName("7")
    GAME_SUBSTITUTION,

    @SerializedName("8")
    GAME_YELLOW_CARD,

    @SerializedName("9")
    GAME_RED_CARD
}
