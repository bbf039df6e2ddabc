/*
 * Turns a game's timelines into expandable groups of main events, with one group per match period,
 * for a game details screen. The public invoke wraps the result in LiveData. The private builder
 * keeps five per-period lists and fills them through addEvent from the sorted timelines. It then
 * appends a group for each list that is not empty. Both the group order and the event order inside
 * each group depend on whether the game's status is one of the live statuses: they are reversed
 * for live games and chronological otherwise.
 */
package com.dorbeno.app.domain.games

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.gamedetails.MainEventChildItem
import com.dorbeno.app.common.entity.gamedetails.MainEventGroupItem
import com.dorbeno.app.common.entity.gamedetails.MainEventType
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Group
import com.dorbeno.uds.network.domain.Guest
import com.dorbeno.uds.network.domain.Host
import com.dorbeno.uds.network.domain.Part
import com.dorbeno.uds.network.domain.Period
import com.dorbeno.uds.network.domain.Timeline
import com.dorbeno.uds.network.domain.Type

class FilterGameDetailsMainEventsUseCase {

    /**
     * A null game yields LiveData holding an empty list rather than null, so observers always
     * receive a list; each call creates a new LiveData.
     */
    operator fun invoke(game: Game?): MutableLiveData<List<ExpandableGroup<*>>> {
        return if (game == null) {
            MutableLiveData(emptyList())
        } else {
            MutableLiveData(game.toMainEvents())
        }
    }

    /**
     * The result is empty when properties is null, because no add function runs. The local
     * functions share result and the five lists, so every timeline must pass through addEvent
     * before any addX call: a group is only created for a list that already holds events.
     */
    private fun Game.toMainEvents(): List<ExpandableGroup<*>> {
        val result = ArrayList<ExpandableGroup<*>>()

        val firstHalfPeriodEvents = ArrayList<MainEventChildItem>()
        val firstExtraTimePeriodEvents = ArrayList<MainEventChildItem>()
        val secondHalfPeriodEvents = ArrayList<MainEventChildItem>()
        val secondExtraTimePeriodEvents = ArrayList<MainEventChildItem>()
        val penaltiesPeriodEvents = ArrayList<MainEventChildItem>()

        // The score comes from the first period whose part is FIRST_HALF, whatever its type, and
        // is null when periods is null or nothing matches.
        fun addFirstHalf() {
            if (firstHalfPeriodEvents.isNotEmpty()) {
                result.add(
                    MainEventGroupItem(
                        this,
                        properties!!.periods?.firstOrNull { it.part == Part.FIRST_HALF }?.score,
                        "ic_event_period_1st_half",
                        "game_details_event_first_half",
                        items = firstHalfPeriodEvents
                    )
                )
            }
        }

        fun addFirstExtraTime() {
            if (firstExtraTimePeriodEvents.isNotEmpty()) {
                result.add(
                    MainEventGroupItem(
                        this,
                        properties!!.periods?.firstOrNull {
                            // Extra time needs both the part and the OVERTIME type, so it gets a
                            // score separate from the regular half.
                            it.part == Part.FIRST_HALF && it.type == Type.OVERTIME
                        }?.score,
                        "ic_event_period_1st_half",
                        "game_details_event_first_extra_time",
                        items = firstExtraTimePeriodEvents
                    )
                )
            }
        }

        fun addSecondHalf() {
            if (secondHalfPeriodEvents.isNotEmpty()) {
                result.add(
                    MainEventGroupItem(
                        this,
                        properties!!.periods?.firstOrNull { it.part == Part.SECOND_HALF }?.score,
                        "ic_event_period_2nd_half",
                        "game_details_event_second_half",
                        items = secondHalfPeriodEvents
                    )
                )
            }
        }

        fun addSecondExtraTime() {
            if (secondExtraTimePeriodEvents.isNotEmpty()) {
                result.add(
                    MainEventGroupItem(
                        this,
                        properties!!.periods?.firstOrNull {
                            it.part == Part.SECOND_HALF && it.type == Type.OVERTIME
                        }?.score,
                        "ic_event_period_2nd_half",
                        "game_details_event_second_extra_time",
                        items = secondExtraTimePeriodEvents
                    )
                )
            }
        }

        fun addPenalties() {
            // Penalties are matched by type alone, with no part check.
            if (penaltiesPeriodEvents.isNotEmpty()) {
                result.add(
                    MainEventGroupItem(
                        this,
                        properties?.periods?.firstOrNull { it.type == Type.PENALTIES }?.score,
                        "ic_event_penalty",
                        "game_details_event_penalties",
                        items = penaltiesPeriodEvents
                    )
                )
            }
        }

        // Timelines for which createEventType returns null are dropped. For the rest, the when
        // picks a list or null, and the safe call adds the item only when a list was chosen.
        fun addEvent(timeline: Timeline, hostTeam: Host, guestTeam: Guest) {
            if (MainEventType.createEventType(timeline) != null) {
                val period = timeline.period

                when {
                    // Part is tested before type, so a FIRST_HALF period goes to a half list even
                    // if its type is PENALTIES. Example: part FIRST_HALF with type OVERTIME makes
                    // takeIf return null, so the elvis picks firstExtraTimePeriodEvents.
                    period.part == Part.FIRST_HALF -> {
                        firstHalfPeriodEvents.takeIf { !timeline.period.isExtraTime() }
                            ?: firstExtraTimePeriodEvents
                    }
                    period.part == Part.SECOND_HALF -> {
                        secondHalfPeriodEvents.takeIf { !timeline.period.isExtraTime() }
                            ?: secondExtraTimePeriodEvents
                    }
                    period.type == Type.PENALTIES -> {
                        penaltiesPeriodEvents
                    }
                    else -> {
                        // Periods with neither half part nor PENALTIES type are skipped, so their
                        // events appear in no group.
                        null
                    }
                }?.add(MainEventChildItem(timeline, hostTeam, guestTeam))
            }
        }

        properties?.let { properties ->
            with(properties) {
                // Live games show the latest events and periods first
                if (Group.LIVE_STATUSES.contains(this@toMainEvents.status)) {
                    // This sort also sets the order of events inside each group, newest first.
                    // Equal times keep their original order because the sort is stable.
                    timelines?.sortedByDescending { it.time }
                        ?.forEach {
                            addEvent(it, host, guest)
                        }

                    // Groups are appended in reverse period order, so penalties come first when
                    // present.
                    addPenalties()
                    addSecondExtraTime()
                    addFirstExtraTime()
                    addSecondHalf()
                    addFirstHalf()
                } else {
                    timelines?.sortedBy { it.time }
                        ?.forEach {
                            addEvent(it, host, guest)
                        }

                    // Regular halves come first, then extra time, then penalties.
                    addFirstHalf()
                    addSecondHalf()
                    addFirstExtraTime()
                    addSecondExtraTime()
                    addPenalties()
                }
            }
        }

        return result
    }

    /**
     * Only OVERTIME counts as extra time; any other type is placed in the regular half lists.
     */
    private fun Period.isExtraTime(): Boolean {
        return Type.OVERTIME == type
    }

}
