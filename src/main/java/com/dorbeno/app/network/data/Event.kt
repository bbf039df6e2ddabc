/*
 * Carries one match's data; cards and participants default to empty lists when omitted from the
 * constructor, while endDate, minute and overTime may be null.
 */
package com.dorbeno.app.network.data

data class Event(
    val cards: List<Int> = mutableListOf(),
    val date: Long,
    val endDate: Long?,
    val hasLiveZone: Boolean,
    val id: String,
    val minute: Int?,
    val overTime: Int?,
    val participants: List<Participant> = mutableListOf(),
    val penaltySeriesWinner: Any,
    val score: List<Int>,
    val slug: String,
    val state: String,
    val status: String
)
