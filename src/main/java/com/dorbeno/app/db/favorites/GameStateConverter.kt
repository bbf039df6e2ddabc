package com.dorbeno.app.db.favorites

import androidx.room.TypeConverter

import com.dorbeno.uds.network.domain.State

/**
 * Stores a state under its name and reads it back; text that names no state becomes UNDEFINED.
 */
class GameStateConverter {
    @TypeConverter
    fun fromGameState(value: State): String = value.name

    @TypeConverter
    fun toGameState(value: String): State = State.values().find { it.name == value } ?: State.UNDEFINED
}
