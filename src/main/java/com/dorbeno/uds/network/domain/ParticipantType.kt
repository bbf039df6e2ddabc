/*
 * Gson maps the JSON strings below onto participant roles by exact, case-sensitive match, so "G",
 * "F" and the lowercase names are separate keys.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class ParticipantType {
    @SerializedName("forward")
    FORWARD,
    @SerializedName("midfielder")
    MIDFIELDER,
    @SerializedName("defender")
    DEFENDER,
    @SerializedName("goalkeeper")
    GOALKEEPER,
    @SerializedName("G")
    G,
    @SerializedName("F")
    F,
    @SerializedName("referee")
    REFEREE,
    @SerializedName("first_assistant_referee")
    FIRST_ASSISTANT_REFEREE,
    @SerializedName("second_assistant_referee")
    SECOND_ASSISTANT_REFEREE,
    @SerializedName("fourth_official")
    FOURTH_OFFICIAL,
    @SerializedName("video_assistant_referee")
    VIDEO_ASSISTANT_REFEREE,
    @SerializedName("primary")
    PRIMARY,
    @SerializedName("first_additional_assistant")
    FIRST_ADDITIONAL_ASSISTANT,
    /**
     * Only the capitalized "Unknown" maps here; a lowercase "unknown" or any other unlisted string
     * deserializes to null instead.
     */
    @SerializedName("Unknown")
    UNKNOWN,
}
