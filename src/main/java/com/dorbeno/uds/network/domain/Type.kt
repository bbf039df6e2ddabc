/*
 * Lists the period kinds, and Gson maps each constant to and from its SerializedName string.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("regular_period")
    REGULAR,
    @SerializedName("overtime")
    OVERTIME,
    @SerializedName("penalties")
    PENALTIES
}
