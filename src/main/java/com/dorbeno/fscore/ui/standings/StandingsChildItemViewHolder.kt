/*
 * Binds one standings row. For a StandingsChildItem it fills the position, team icon, name,
 * matches, goals and points views, and styles them by whether the team is the host or the guest of
 * the item. Rows for any other item are hidden. The position view gets a badge for places 1 and 2
 * and team styling otherwise, and the icon loader comes from Koin.
 */
package com.dorbeno.fscore.ui.standings

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorbeno.android.core.extensions.setTextColorRes
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.common.entity.StandingsChildItem
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.rest.REST

import kotlinx.android.synthetic.main.item_standing.view.*

import org.koin.core.KoinComponent
import org.koin.core.inject

class StandingsChildItemViewHolder(parentView: ViewGroup)
  : BaseChildViewHolder(parentView, R.layout.item_standing), KoinComponent {

  /**
   * Resolved lazily from Koin on first use, which is why the class implements KoinComponent.
   */
  private val imageIconsLoader by inject<ImageIconsLoader>()
  /**
   * Reused for every bind and cleared first, so goals text never carries over from a recycled row.
   */
  private val goalsTextBuilder = SpannableStringBuilder()

  /**
   * True only when highlighting is allowed and childPosition is 0 or 1; childPosition 2 gives
   * false.
   */
  private fun highlightedItem(childPosition: Int, canBeHighlighted: Boolean) =
      canBeHighlighted && (childPosition == 0 || childPosition == 1)

  /**
   * A null teamId also counts as selected when either of the compared ids is null.
   */
  private fun View.selectHostAndGuest(teamId: String?, hostTeamId: String?, guestTeamId: String?) {
    val selected = teamId == hostTeamId || teamId == guestTeamId
    setBackgroundColor(
        ContextCompat.getColor(
            context,
            if (selected)
              R.color.standingsHighlightedTeamBackgroundColor
            else
              R.color.standingsDefaultBackgroundColor
        )
    )
  }

  /**
   * Highlighted text is bold in fscore_green; other text uses colorPrimary at normal weight.
   */
  private fun TextView.selectTeam(position: Int, positionHighlighted: Boolean) {
    val typeface: Typeface
    if (positionHighlighted) {
      setTextColorRes(R.color.fscore_green)
      typeface = Typeface.DEFAULT_BOLD
    } else {
      setTextColorRes(R.color.colorPrimary)
      typeface = Typeface.DEFAULT
    }
    setTypeface(typeface)
  }

  override fun onBindItem(
      childPosition: Int,
      item: ExpandableChildMarker?,
      root: ExpandableGroup<*>
  ) {
    with(itemView) {
      // A null item or any other marker hides the row, since only StandingsChildItem has data to
      // show.
      setVisibleOrGone(item is StandingsChildItem)
      if (item is StandingsChildItem) {
        val standingItem = item.standingData
        val isSelectedItem = item.standingData.team.id == item.guestTeamId
            || item.standingData.team.id == item.hostTeamId

        // the first two positions get a badge background instead of the team colouring
        standingItem.apply {
          position_text_view.text = position.toString()
          when (position) {
            1, 2 -> {
              position_text_view.setBackgroundResource(R.drawable.selected_number_background)
              position_text_view.setTextColor(Color.WHITE)
            }
            else -> {
              // Clearing the badge is needed because holders are recycled: a row last bound at
              // place 1 or 2 would otherwise keep the badge and the white text.
              position_text_view.background = null
              position_text_view.selectTeam(standingItem.position, isSelectedItem)
            }
          }
        }

        imageIconsLoader.loadByPath(
            icon_image_view,
            REST.buildImageUrl(standingItem.team.image),
            ImageType.TEAM
        )

        name_text_view.text = standingItem.team.name
        matches_text_view.text = standingItem.matchesCount.toString()
        // For example, 12 scored and 5 missed give the text 12:5.
        with(goalsTextBuilder) {
          clear()
          append(standingItem.goalsScored.toString())
          append(':')
          append(standingItem.goalsMissed.toString())
        }
        diff_goals_text_view.text = goalsTextBuilder
        points_text_view.text = standingItem.points.toString()

        name_text_view.selectTeam(standingItem.position, isSelectedItem)
        matches_text_view.selectTeam(standingItem.position, isSelectedItem)
        diff_goals_text_view.selectTeam(standingItem.position, isSelectedItem)
        points_text_view.selectTeam(standingItem.position, isSelectedItem)
      }
    }
  }
}
