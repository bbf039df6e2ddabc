/*
 * Statuses that Gson decodes by exact SerializedName string; an unlisted string yields null, so
 * each new wire value needs its own constant here.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class Status {
    @SerializedName("abandoned")
    ABANDONED,

    @SerializedName("ap")
    AP,

    @SerializedName("cancelled")
    CANCELLED,

    @SerializedName("not_started")
    NOT_STARTED,

    @SerializedName("finished")
    FINISHED,

    @SerializedName("postponed")
    POSTPONED,

    @SerializedName("closed")
    CLOSED,

    /**
     * ended, closed and finished each decode to a separate constant, so a check against FINISHED
     * alone misses the other two.
     */
    @SerializedName("ended")
    ENDED,

    @SerializedName("halftime")
    HALF_TIME,

    @SerializedName("live")
    LIVE,

    /**
     * The wire values 1h and 2h map to ONE_HOUR and TWO_HOURS, which are separate constants from
     * FIRST_HALF and SECOND_HALF.
     */
    @SerializedName("1h")
    ONE_HOUR,

    @SerializedName("1st_half")
    FIRST_HALF,

    @SerializedName("1st_extra")
    FIRST_EXTRA,

    @SerializedName("2h")
    TWO_HOURS,

    @SerializedName("2nd_half")
    SECOND_HALF,

    @SerializedName("2st_extra")
    SECOND_EXTRA,

    @SerializedName("overtime")
    OVERTIME,

    @SerializedName("awaiting_penalties")
    AWAITING_PENALTIES,

    @SerializedName("penalties")
    PENALTIES,

    @SerializedName("pause")
    PAUSE,

    @SerializedName("awaiting_extra_time")
    AWAITING_EXTRA_TIME,

    @SerializedName("extra_time")
    EXTRA_TIME,

    /**
     * The hyphen must match exactly; full_time would not decode to this constant.
     */
    @SerializedName("full-time")
    FULL_TIME,

    @SerializedName("aet")
    AET,

    @SerializedName("interrupted")
    INTERRUPTED,

    @SerializedName("delayed")
    DELAYED,

    @SerializedName("scored")
    SCORED,

    @SerializedName("missed")
    MISSED
}
