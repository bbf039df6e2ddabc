/*
 * Turns a game's timeline events into transcript items for the game details screen.
 * createTranscriptItems runs each event through manageEventType and orders the events by time,
 * newest first for live games. The two invoke overloads return that list whole or cut to a limit.
 */
package com.dorbeno.app.domain.games

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType.BREAK_START
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType.FIRST_HALF_START
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType.MATCH_ENDED
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType.MATCH_STARTED
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType.SECOND_HALF_START
import com.dorbeno.app.common.entity.gamedetails.TranscriptItem
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Group
import com.dorbeno.uds.network.domain.Part.FIRST_HALF
import com.dorbeno.uds.network.domain.Part.SECOND_HALF
import com.dorbeno.uds.network.domain.Timeline

class FilterGameDetailsTranscriptUseCase {

    private fun Game.createTranscriptItems(): ArrayList<ItemMarker> = ArrayList<ItemMarker>().apply {
        val historical = mutableListOf<ItemMarker>()
        val properties = properties!!

        // Events with no known type are dropped. Match start and end, both half starts and break
        // start are always kept. Any other type is kept only when its period part is the first or
        // second half.
        fun manageEventType(timeline: Timeline) {
            val eventType = TranscriptEventType.createEventType(timeline) ?: return
            when (eventType) {
                MATCH_STARTED,
                FIRST_HALF_START,
                BREAK_START,
                SECOND_HALF_START,
                MATCH_ENDED,
                -> historical.add(TranscriptItem(timeline, properties))
                else -> {
                    val part = timeline.period.part ?: return
                    when (part) {
                        FIRST_HALF, SECOND_HALF -> historical.add(TranscriptItem(timeline, properties))
                        else -> return
                    }
                }
            }
        }
        // Null timelines leave the list empty. Sorting is ascending by time before the optional
        // reverse for live statuses.
        properties.timelines?.let { timelines ->
            // Live games show the latest events first
            when (status in Group.LIVE_STATUSES) {
                true -> timelines.sortedTimelines().reversed().forEach { manageEventType(it) }
                else -> timelines.sortedTimelines().forEach { manageEventType(it) }
            }
            addAll(historical)
        }
    }

    private fun List<Timeline>.sortedTimelines(): List<Timeline> = sortedBy { it.time }

    operator fun invoke(limit: Int, game: Game): MutableLiveData<List<ItemMarker>> {
        val transcriptItems = game.createTranscriptItems()
        // Keeps the first limit items. For example, 25 items with limit 10 give items 0 to 9,
        // which for a live game are the ten latest.
        if (transcriptItems.size > limit) {
            return MutableLiveData(transcriptItems.subList(0, limit))
        }
        return MutableLiveData(transcriptItems)
    }

    operator fun invoke(game: Game): MutableLiveData<List<ItemMarker>> {
        return MutableLiveData(game.createTranscriptItems())
    }
}
