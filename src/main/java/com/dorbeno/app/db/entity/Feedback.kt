/*
 * Room entity for the feedback table, holding counts of favorites and reject clicks plus an
 * optional reject time.
 */
package com.dorbeno.app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "feedback",
    indices = [
        Index("id", unique = false)
    ],
)
class Feedback(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val favoritesClicksCount: Int = 0,
    val rejectsClicksCount: Int = 0,
    val rejectDate: Long? = null,
) {
    /**
     * A plain class gets no generated toString, so this override prints all four fields.
     */
    override fun toString(): String {
        return "Feedback(id=$id, favoritesClicksCount=$favoritesClicksCount, rejectsClicksCount=$rejectsClicksCount, rejectDate=$rejectDate)"
    }
}
