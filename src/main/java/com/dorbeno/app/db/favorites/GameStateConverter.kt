package com.dorbeno.app.db.favorites

import androidx.room.TypeConverter

import com.dorbeno.uds.network.domain.State

/**
 * Only "plan" and "results_only" are read back as specific states. Any other stored text becomes
 * UNDEFINED.
 */
class GameStateConverter {
    @TypeConverter
    fun fromGameState(value: State): String = value.name

    @TypeConverter
    fun toGameState(value: String): State = when(value) {
        "plan" -> State.PLANNED
        "results_only" -> State.RESULTS_ONLY
        else -> State.UNDEFINED
    }
}
