/*
 * Binds one match event as a child row of an expandable live-centre list. The row fills either the
 * home-side or the away-side layout, chosen by the timeline's team index. onBindItem derives a
 * MainEventType from the timeline and passes the same item, timeline and type to both side
 * binders. Each binder fills its views only when its team matches, then shows or hides its layout.
 * On the matching side, updateTimeView writes the minute or penalties score and the icon, its
 * result decides the subtitle, and then the title and penalty-specific icons are applied.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.gamedetails.MainEventChildItem
import com.dorbeno.app.common.entity.gamedetails.MainEventType
import com.dorbeno.app.common.entity.gamedetails.MainEventType.GOAL
import com.dorbeno.app.common.entity.gamedetails.MainEventType.OWN_GOAL
import com.dorbeno.app.common.entity.gamedetails.MainEventType.PENALTY
import com.dorbeno.app.common.entity.gamedetails.MainEventType.PENALTY_GOAL
import com.dorbeno.app.common.entity.gamedetails.MainEventType.PENALTY_MISSED
import com.dorbeno.app.common.entity.gamedetails.MainEventType.PENALTY_SHOOTOUT
import com.dorbeno.app.common.entity.gamedetails.MainEventType.SUBSTITUTION
import com.dorbeno.app.common.entity.gamedetails.MainEventType.YELLOW_CARD
import com.dorbeno.app.common.entity.gamedetails.MainEventType.YELLOW_RED_CARD
import com.dorbeno.app.extension.toAdditionalMinuteString
import com.dorbeno.app.extension.toMinuteString
import com.dorbeno.app.ui.utils.ScoreSplineTextHelper
import com.dorbeno.fscore.R
import com.dorbeno.fscore.extensions.iconDrawableRes
import com.dorbeno.fscore.extensions.subtitleRes
import com.dorbeno.uds.network.domain.Score
import com.dorbeno.uds.network.domain.TeamIndex
import com.dorbeno.uds.network.domain.Timeline
import org.koin.core.KoinComponent

class MainEventChildItemViewHolder(parentView: ViewGroup) : BaseChildViewHolder(parentView, R.layout
        .item_game_details_main_event), KoinComponent {

    /**
     * One helper per holder, reused for the score part of goal titles on each bind.
     */
    private val scoresHelper = ScoreSplineTextHelper()

    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        with(itemView) {
            // Hides the whole row for any child that is not a MainEventChildItem and shows it
            // again for one, since a recycled row may have been hidden before.
            setVisibleOrGone(item is MainEventChildItem)
            (item as? MainEventChildItem)?.let {
                // A timeline that maps to no event type gets no row: the view is hidden and
                // neither team layout is touched.
                val eventType = MainEventType.createEventType(it.timeline)
                if (eventType == null) {
                    setVisibleOrGone(false)
                    return
                }

                with(it.timeline) {
                    // Both layouts are bound on every call: a HOME event shows only the host
                    // layout, an AWAY one only the guest layout, and any other index hides both.
                    findViewById<View>(R.id.host_team_event_layout).bindHostTeamEvent(it, this, eventType)
                    findViewById<View>(R.id.guest_team_event_layout).bindGuestTeamEvent(it, this, eventType)
                }
            }
        }
    }

    /**
     * Fallback title when the timeline has no person name; any index other than HOME picks the
     * guest team.
     */
    private val MainEventChildItem.teamName: String
        get() = if (timeline.teamIndex == TeamIndex.HOME) hostTeam.name else guestTeam.name

    private fun View.bindHostTeamEvent(
            item: MainEventChildItem,
            timeline: Timeline,
            eventType: MainEventType
    ) {
        // Views are filled only for a home event, but the layout's visibility is still set below
        // either way.
        if (timeline.teamIndex == TeamIndex.HOME) {
            val eventIcon = findViewById<ImageView>(R.id.host_event_icon_view)
            // The subtitle is set only when the game time was shown. Penalty rows that show a
            // penalties score hide it.
            if (updateTimeView(this, eventIcon, item, eventType))
                findViewById<TextView>(R.id.host_event_subtitle_text_view).apply {
                    updateSubtitleTextView(this, timeline, eventType)
                }
            else findViewById<TextView>(R.id.host_event_subtitle_text_view).setGone()
            // The score shown with goal titles comes from the timeline's period.
            findViewById<TextView>(R.id.host_event_title_text_view).updateTitleTextView(item, timeline.period.score, eventType)
            // Runs after updateTimeView so the penalty-specific icons replace the generic icon set
            // there.
            updateEventIconView(findViewById(R.id.host_event_icon_view), eventType)
            // The extra icon appears only for substitutions and is hidden for every other type.
            findViewById<ImageView>(R.id.host_event_addition_icon_view).setVisibleOrGone(eventType == SUBSTITUTION)
        }
        // Visibility is set after the views are filled and on every bind, which also hides a
        // layout left visible by a recycled row.
        setVisibleOrGone(timeline.teamIndex == TeamIndex.HOME)
    }

    private fun View.bindGuestTeamEvent(
            item: MainEventChildItem,
            timeline: Timeline,
            eventType: MainEventType
    ) {
        // Mirror of the host binding for away events, using the guest view ids.
        if (timeline.teamIndex == TeamIndex.AWAY) {
            val eventIcon = findViewById<ImageView>(R.id.guest_event_icon_view)
            if (updateTimeView(this, eventIcon, item, eventType)) {
                findViewById<TextView>(R.id.guest_event_subtitle_text_view).apply {
                    updateSubtitleTextView(this, timeline, eventType)
                }
            } else findViewById<TextView>(R.id.guest_event_subtitle_text_view).setGone()
            findViewById<TextView>(R.id.guest_event_title_text_view).updateTitleTextView(item, timeline.period.score, eventType)
            updateEventIconView(findViewById(R.id.guest_event_icon_view), eventType)
            findViewById<ImageView>(R.id.guest_event_addition_icon_view).setVisibleOrGone(eventType == SUBSTITUTION)
        }
        setVisibleOrGone(timeline.teamIndex == TeamIndex.AWAY)
    }

    private fun TextView.updateGuestEventTitleScoreTextView(score: Score?, eventType: MainEventType) {
        val isScoreEvent = eventType == GOAL || eventType == PENALTY_MISSED || eventType == OWN_GOAL
        setVisibleOrGone(isScoreEvent)
        if (isScoreEvent) {
            text = scoresHelper.createScoredTitle(context, score)
        }
    }

    private fun updateSubtitleTextView(
            subtitleTextView: TextView,
            timeline: Timeline,
            eventType: MainEventType
    ) {
        // Shown again first, since a goal without an assist hides it and the row may be recycled.
        subtitleTextView.setVisible()
        if (eventType == SUBSTITUTION)
            // The substitution subtitle names the player leaving, e.g. a playerOut named Smith
            // gives "(Smith)".
            subtitleTextView.text = "(${timeline.playerOut.name})"
        else
            when (eventType) {
                GOAL -> {
                    // A goal without an assist hides the subtitle.
                    if (timeline.assist.name.isNullOrEmpty()) subtitleTextView.setGone() else subtitleTextView.text = "(${timeline.assist.name})"
                }
                OWN_GOAL -> {
                    // Own goals show the type's subtitle string without parentheses.
                    subtitleTextView.text = subtitleTextView.context.getString(eventType.subtitleRes)
                }
                PENALTY_MISSED, YELLOW_CARD, YELLOW_RED_CARD -> {
                    // These types keep the subtitle visible but empty, clearing text left by a
                    // recycled row.
                    subtitleTextView.text = ""
                }
                else -> {
                    // Every other type shows its subtitle string wrapped in parentheses.
                    subtitleTextView.text = "(${subtitleTextView.context.getString(eventType.subtitleRes)})"
                }
            }
    }

    private fun createTeamEventTitle(
            teamEventTitle: TextView,
            item: MainEventChildItem,
            score: Score?
    ) {
        with(teamEventTitle) {
            // Player name when present, otherwise the scoring side's team name, followed by the
            // helper's score text.
            text = "${item.timeline.person.name
                    ?: item.teamName}${scoresHelper.createScoredTitle(context, score)}"
        }
    }

    private fun prepareSubstitionTitle(
            teamEventTitle: TextView,
            timeline: Timeline
    ) {
        with(teamEventTitle) {
            // The substitution title is the incoming player; the outgoing one goes to the
            // subtitle.
            text = timeline.playerIn.name
        }
    }

    private fun createPenaltyTitle(teamEventTitle: TextView, item: MainEventChildItem) {
        with(teamEventTitle) {
            // Same name fallback as goals, but with no score appended.
            text = "${item.timeline.person.name ?: item.teamName}"
        }
    }

    private fun showPenaltiesScore(scoreTimeTextView: TextView, score: Score?) {
        // With a null score the time view keeps the game minute written just before; otherwise
        // host 4 and guest 3 give "4-3".
        score?.let {
            scoreTimeTextView.text = "${it.host}-${it.guest}"
        }
    }

    private fun showGameTimeAndIcon(
            view: View,
            timeline: Timeline,
            eventType: MainEventType,
            eventIcon: ImageView
    ) {
        // The time views are looked up inside the team container passed in, so each side writes
        // its own.
        view.findViewById<TextView>(R.id.event_time_text_view).text = timeline.t.toMinuteString()
        view.findViewById<TextView>(R.id.event_additional_time_text_view).text =
                if (timeline.addt > 0) timeline.addt.toAdditionalMinuteString() else ""
        // The icon is made visible here on both paths through updateTimeView.
        eventIcon.setImageResource(eventType.iconDrawableRes)
        eventIcon.setVisible()
    }

    // Penalty events with a known penalties score show that score in place of the game time.
    private fun updateTimeView(
            teamEventContainer: View,
            eventIcon: ImageView,
            item: MainEventChildItem,
            eventType: MainEventType
    ): Boolean {
        // Returns false when the penalties score took the time slot. In that case the icon and the
        // additional time are set as for the game time first, and the caller hides the subtitle.
        return if ((eventType == PENALTY || eventType == PENALTY_MISSED || eventType == PENALTY_GOAL || eventType == PENALTY_SHOOTOUT)
                && item.timeline.penaltiesScore != null) {
            // The game time is written first and its text is then overwritten by the penalties
            // score; the additional-time text from this call stays.
            showGameTimeAndIcon(teamEventContainer, item.timeline, eventType, eventIcon)
            showPenaltiesScore(
                    teamEventContainer.findViewById(R.id.event_time_text_view),
                    item.timeline.penaltiesScore
            )
            false
        } else {
            showGameTimeAndIcon(teamEventContainer, item.timeline, eventType, eventIcon)
            true
        }
    }

    @SuppressLint("SetTextI18n")
    private fun TextView.updateTitleTextView(
            item: MainEventChildItem,
            score: Score?,
            eventType: MainEventType
    ) {
        // PENALTY, PENALTY_GOAL, the card types and every other type fall to the name-only title.
        when (eventType) {
            GOAL, PENALTY_MISSED, OWN_GOAL -> {
                createTeamEventTitle(this, item, score)
            }
            SUBSTITUTION -> {
                prepareSubstitionTitle(this, item.timeline)
            }
            else -> {
                createPenaltyTitle(this, item)
            }
        }
    }

    private fun updateEventIconView(img: ImageView, eventType: MainEventType?) {
        // Only these two types change the icon here; any other keeps the one set from
        // iconDrawableRes.
        if (eventType == PENALTY_MISSED) {
            img.setImageResource(R.drawable.ic_penalty_goal_no)
        } else if (eventType == PENALTY_GOAL) {
            img.setImageResource(R.drawable.ic_goal_penalty)
        }
    }

    companion object {
        const val SUBTITLE_WRAPPER = "(%s)"
    }

}
