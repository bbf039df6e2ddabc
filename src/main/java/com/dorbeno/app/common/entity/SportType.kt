/*
 * Ties each sport to its code string, which Gson also reads and writes.
 */
package com.dorbeno.app.common.entity

import com.google.gson.annotations.SerializedName

enum class SportType(val code: String) {
    @SerializedName(SportCode.FOOTBALL)
    FOOTBALL(SportCode.FOOTBALL)
}
