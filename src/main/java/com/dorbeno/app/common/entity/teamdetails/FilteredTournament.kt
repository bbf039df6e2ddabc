/*
 * Holds one tournament filter entry where only name is required and type defaults to TOURNAMENT.
 */
package com.dorbeno.app.common.entity.teamdetails

data class FilteredTournament(
    val id: String? = null,
    val name: String,
    val image: String? = null,
    val type: Type? = Type.TOURNAMENT
)
