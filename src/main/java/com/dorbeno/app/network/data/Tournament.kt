/*
 * Groups a category's events into one tournament; topIndex is optional and may be null.
 */
package com.dorbeno.app.network.data

data class Tournament(
    val category: Category,
    val events: List<Event>,
    val hasStandings: Boolean,
    val id: String,
    val name: String,
    val slug: String,
    val topIndex: Int?
)
