/*
 * Gson reads the JSON strings "0", "1", "2" as these constants.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class Part {
    @SerializedName("0")
    START,
    @SerializedName("1")
    FIRST_HALF,
    @SerializedName("2")
    SECOND_HALF,
}
