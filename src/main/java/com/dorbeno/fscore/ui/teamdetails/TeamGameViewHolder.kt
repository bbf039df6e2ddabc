/*
 * Binds one expandable-list child row for a team's game. The row shows the date, the start time,
 * both teams with the winner highlighted, and a result badge seen from this team's side.
 * onBindItem passes only TeamGameChildItem on to build. The game is wrapped in ShortGameData for
 * the shared GameViewHolder helpers, while the result is built from the full Game and the team.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.view.View
import android.view.ViewGroup

import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.teamdetails.TeamGameChildItem
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.createGameResult
import com.dorbeno.app.extension.formatUnixTimeStampToGameEndDate
import com.dorbeno.app.extension.formatUnixTimeStampToGameStartTime
import com.dorbeno.app.extension.toMills
import com.dorbeno.fscore.R
import com.dorbeno.fscore.extensions.getBkgResId
import com.dorbeno.fscore.extensions.getNameResId
import com.dorbeno.fscore.ui.common.GameViewHolder
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamFull
import kotlinx.android.synthetic.main.item_team_details_game.view.*

class TeamGameViewHolder(
    parentView: ViewGroup
) : BaseChildViewHolder(parentView, R.layout.item_team_details_game) {

    // The team rows and the time come from the ShortGameData copy, and the badge comes from the
    // raw Game, so the two must describe the same match.
    private fun View.build(gameChildItem: TeamGameChildItem) {
        build(ShortGameData(gameChildItem.game))
        buildResult(gameChildItem.team, gameChildItem.game)
    }

    private fun View.build(game: ShortGameData) {
        buildTime(game)

        // Missing scores count as 0; a draw highlights neither team
        GameViewHolder.buildHostTeam(
            gameContainer = this,
            game = game,
            isHostTeamWin = (game.scoreHost ?: 0) != (game.scoreGuest ?: 0) && (game.scoreHost ?: 0) > (game.scoreGuest ?: 0),
            useLabel = true
        )
        // The guest wins only with the strictly higher score; for example, host null and guest 2
        // compare as 0 < 2, so the guest is highlighted.
        GameViewHolder.buildGuestTeam(
            gameContainer = this,
            game = game,
            isGuestTeamWin = (game.scoreHost ?: 0) != (game.scoreGuest ?: 0) && (game.scoreHost ?: 0) < (game.scoreGuest ?: 0),
            useLabel = true
        )
    }

    private fun View.buildResult(team: TeamFull, game: Game) {
        // The status depends on which side team.id is on, so the same game can show different
        // badges on two teams' screens.
        val status = game.createGameResult(team.id).status
        // Each view is made visible on every bind, not just on the first.
        result_text_view.setVisible()
        result_text_view.setText(status.getNameResId())
        result_text_view.setBackgroundResource(status.getBkgResId())
    }

    private fun View.buildTime(game: ShortGameData) {
        date_text_view.setVisible()
        // The same timestamp, converted to milliseconds, supplies the date here and the start time
        // on the next view.
        date_text_view.text = game.date.toMills().formatUnixTimeStampToGameEndDate()
        time_text_view.setVisible()
        time_text_view.text = game.date.toMills().formatUnixTimeStampToGameStartTime()
    }

    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        with(itemView) {
            (item as? TeamGameChildItem)?.let { build(it) }
        }
    }
}
