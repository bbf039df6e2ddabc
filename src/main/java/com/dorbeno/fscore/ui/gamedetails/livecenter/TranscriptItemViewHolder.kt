/*
 * Binds one transcript row: it derives an event type from the item's timeline, sets the marker's
 * background and label for that type, and fills the description from a string resource whose
 * format arguments depend on the type. The formatted text is passed through toHtmlSpan before it
 * is shown. Rows whose item has no timeline, or whose timeline yields no event type, are hidden.
 * Items that are not TranscriptItem are handed to the base holder's onBindItem.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType.*
import com.dorbeno.app.common.entity.gamedetails.TranscriptItem
import com.dorbeno.app.extension.toHtmlSpan
import com.dorbeno.app.ui.utils.ScoreSplineTextHelper
import com.dorbeno.fscore.R
import com.dorbeno.fscore.extensions.getDescriptionTextRes
import com.dorbeno.fscore.extensions.getMarkerDrawableRes
import com.dorbeno.fscore.extensions.getMarkerTextRes
import com.dorbeno.uds.network.domain.Properties
import com.dorbeno.uds.network.domain.TeamIndex
import com.dorbeno.uds.network.domain.Timeline
import kotlin.math.roundToInt
import org.koin.core.KoinComponent

internal class TranscriptItemViewHolder(parentView: ViewGroup) :
    MultiTypeAdapter.ViewHolder(parentView, R.layout.item_game_details_transcript),
    KoinComponent {

  private val scoresHelper = ScoreSplineTextHelper()

  /**
   * The result fills a format argument: HOME gives the host name, AWAY the guest name, and a null
   * or any other index gives null.
   */
  private fun teamName(teamIndex: TeamIndex?, properties: Properties) = when (teamIndex) {
    TeamIndex.HOME -> properties.host.name
    TeamIndex.AWAY -> properties.guest.name
    else -> null
  }

  private fun updateDescription(
      textView: TextView,
      timeline: Timeline,
      eventType: TranscriptEventType,
      properties: Properties
  ) {
    // Because this when is an expression, it must cover every TranscriptEventType constant, so a
    // new constant needs a branch here. Each branch passes a different set of arguments, in the
    // order its resource string expects.
    val description = when (eventType) {
      MATCH_STARTED, MATCH_ENDED -> textView.context.getString(
          eventType.getDescriptionTextRes(),
          properties.host.name,
          properties.guest.name
      )
      FIRST_HALF_START, SECOND_HALF_START, BREAK_START -> textView.context.getString(
          eventType.getDescriptionTextRes()
      )
      PENALTY_AWARDED -> textView.context.getString(
          eventType.getDescriptionTextRes(),
          timeline.t,
          teamName(timeline.teamIndex, properties)
      )
      VIDEO_ASSISTANT_REFEREE_OVER, VIDEO_ASSISTANT_REFEREE -> textView.context.getString(
          eventType.getDescriptionTextRes(),
          timeline.t,
          properties.referee?.name
      )
      GOAL, RED_CARD, YELLOW_RED_CARD, YELLOW_CARD, PENALTY_MISSED, FREE_KICK, INJURY, INJURY_RETURN -> {
        // TextUtils.isEmpty is true for both null and "", so a missing player name is shown as
        // "-".
        val playerName = if (TextUtils.isEmpty(timeline.person.name)) "-" else timeline.person.name
        textView.context.getString(
            eventType.getDescriptionTextRes(),
            timeline.t,
            playerName,
            teamName(timeline.teamIndex, properties)
        )
      }
      OFFSIDE, SHOT_SAVED, GOAL_KICK, SHOT_OFF_TARGET, CORNER_KICK, SHOT_ON_TARGET, THROW_IN -> {
        val playerName = if (TextUtils.isEmpty(timeline.person.name)) "-" else timeline.person.name
        textView.context.getString(
            eventType.getDescriptionTextRes(),
            timeline.t,
            playerName,
            teamName(timeline.teamIndex, properties)
        )
      }
      INJURY_TIME_SHOWN -> textView.context.getString(
          eventType.getDescriptionTextRes(),
          timeline.addtShow?.toString()?.toDoubleOrNull()?.roundToInt() ?: 0
      )
      PERIOD_SCORE_HT, PERIOD_SCORE_FT -> textView.context.getString(
          eventType.getDescriptionTextRes(),
          scoresHelper.createScoredTitle(textView.context, timeline.period.score)
      )
      // Argument order is the timeline's t, the player going off, the player coming on, then the
      // team name.
      SUBSTITUTION -> textView.context.getString(
          eventType.getDescriptionTextRes(),
          timeline.t,
          timeline.playerOut.name,
          timeline.playerIn.name,
          teamName(timeline.teamIndex, properties)
      )
      POSSIBLE_VIDEO_ASSISTANT_REFEREE, CANCELLED_VIDEO_ASSISTANT_REFEREE -> textView.context.getString(
          eventType.getDescriptionTextRes(),
          timeline.t
      )
    }

    textView.text = description.toHtmlSpan()
  }

  private fun updateMarker(textView: TextView, eventType: TranscriptEventType) {
    textView.setBackgroundResource(eventType.getMarkerDrawableRes())
    textView.setText(eventType.getMarkerTextRes())
  }

  private fun updateUI(item: TranscriptItem) = with(item) {
    // Holders are recycled, so the row is made visible first in case an earlier bind hid it.
    itemView.setVisibleOrGone(isVisible = true)

    // The local copy lets the null check below smart-cast the property to non-null.
    val timeline = timeline
    // A transcript item without a timeline is hidden, as one of no known event type is, so it
    // shows no text of the recycled holder's earlier item.
    if (timeline != null) {
      // A null result means the timeline maps to no displayable event, and the row is hidden.
      val eventType = TranscriptEventType.createEventType(timeline)
      if (eventType == null) {
        itemView.setVisibleOrGone(isVisible = false)
      } else {
        // The views are looked up again on every bind instead of being cached.
        val markerTextView = itemView.findViewById<TextView>(com.dorbeno.app.R.id.marker_text_view)
        updateMarker(markerTextView, eventType)

        val descriptionTextView = itemView.findViewById<TextView>(com.dorbeno.app.R.id.description_text_view)
        updateDescription(descriptionTextView, timeline, eventType, properties)
      }
    } else itemView.setVisibleOrGone(isVisible = false)
  }

  override fun <ItemType : ItemMarker> onBindItem(
      item: ItemType,
      layoutParams: MultiTypeAdapter.ViewHolder.LayoutParams
  ) {
    // Only TranscriptItem is rendered here, and every other item type keeps the base holder's
    // behaviour.
    if (item is TranscriptItem) {
      updateUI(item)
    } else {
      super.onBindItem(item, layoutParams)
    }
  }
}
