/*
 * Binds one game row under a face-to-face group. Both child kinds share the ShortGameData path.
 * buildState fills the state and date views and reports whether the game is FINISHED. The scores
 * then give the winner flags, and GameViewHolder draws the host and guest teams. Team-bound game
 * children also show a result badge computed for their team. Common children hide that badge. A
 * single SpannableStringBuilder per holder is reused for finished-style state text.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.f2f

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.Team
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceCommonGameChildItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceGameChildItem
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
import com.dorbeno.uds.network.domain.State

class FaceToFaceViewHolder(parentView: ViewGroup) : BaseChildViewHolder(parentView, R.layout.item_game_details_f2f_game) {

    /**
     * Shared across binds of this holder; buildFinishedState clears it before each use.
     */
    private val stateBuilder: SpannableStringBuilder = SpannableStringBuilder()

    private fun build(root: View, item: FaceToFaceGameChildItem) {
        build(root, ShortGameData(item.game))
        buildResult(root, item.team, item.game)
    }

    private fun build(root: View, game: ShortGameData) {
        // True only when the state is FINISHED; it is passed to both team builders.
        val started: Boolean = buildState(root, game)

        // Missing scores count as 0, so null against 0 is a draw. For example, 2–1 marks only the
        // host as winner, 1–3 only the guest, and 1–1 neither.
        val scoreHost: Int = game.scoreHost ?: 0
        val scoreGuest: Int = game.scoreGuest ?: 0
        val differentScore = scoreHost != scoreGuest
        val hostWinner = differentScore && scoreHost > scoreGuest
        val guestWinner = differentScore && scoreHost < scoreGuest

        GameViewHolder.buildHostTeam(root, game, hostWinner, started)
        GameViewHolder.buildGuestTeam(root, game, guestWinner, started)
    }

    private fun buildFinishedState(root: View, game: ShortGameData, @StringRes stateResId: Int) {
        val endTime = game.date.toMills().formatUnixTimeStampToGameEndDate()

        // Without the clear, text from the previously bound game would remain ahead of the new
        // text.
        stateBuilder.clear()
        // Gives two lines: the state label, then the end date formatted from the game date
        // converted with toMills.
        stateBuilder.append(root.resources.getText(stateResId))
        stateBuilder.append('\n')
        stateBuilder.append(endTime)

        root.findViewById<TextView>(com.dorbeno.app.R.id.state_text_view).text = stateBuilder
    }

    private fun buildResult(root: View, team: Team, game: Game) {
        val teamId = team.id
        // The result is taken from the point of view of the child's team id, so the same game can
        // show a different status under each team.
        val gameResult = game.createGameResult(teamId)
        val resultStatus = gameResult.status

        // Made visible on every bind because common-item binds hide it on rows that may be
        // recycled here.
        root.findViewById<TextView>(com.dorbeno.app.R.id.result_text_view).setVisible()
        root.findViewById<TextView>(com.dorbeno.app.R.id.result_text_view).setText(resultStatus.getNameResId())
        root.findViewById<TextView>(com.dorbeno.app.R.id.result_text_view).setBackgroundResource(resultStatus.getBkgResId())
    }

    /**
     * Builds the game state.
     *
     * @param root the parent view.
     * @param game the data to extract information from.
     *
     * @return true if the game was finished, false otherwise.
     */
    private fun buildState(root: View, game: ShortGameData): Boolean {
        // State shown and date hidden by default; only the scheduled branch below shows the date
        // again.
        root.findViewById<TextView>(com.dorbeno.app.R.id.state_text_view).setVisible()
        root.findViewById<TextView>(com.dorbeno.app.R.id.date_text_view).setGone()

        // Only FINISHED returns true. RESULTS_ONLY, POSTPONED and CANCELLED get finished-style
        // text but reach the final return false.
        when (game.state) {
            State.LIVE -> {
                root.findViewById<TextView>(com.dorbeno.app.R.id.state_text_view).text = root.resources.getText(R.string.game_short_state_live)
                return false
            }
            State.FINISHED -> {
                buildFinishedState(root, game, R.string.game_short_state_finished)
                return true
            }
            State.RESULTS_ONLY -> buildFinishedState(root, game, R.string.game_short_state_results_only)
            State.POSTPONED -> buildFinishedState(root, game, R.string.game_short_state_postponed)
            State.CANCELLED -> buildFinishedState(root, game, R.string.game_short_state_cancelled)
            // without a state only the visibility changes above apply
            null -> Unit
            else -> {
                // Any other state is shown as scheduled: start time in the state view, end-date
                // format in the date view.
                val tourDate = game.date.toMills().formatUnixTimeStampToGameStartTime()
                root.findViewById<TextView>(com.dorbeno.app.R.id.state_text_view).text = tourDate

                root.findViewById<TextView>(com.dorbeno.app.R.id.date_text_view).setVisible()
                root.findViewById<TextView>(com.dorbeno.app.R.id.date_text_view).text = game.date.toMills().formatUnixTimeStampToGameEndDate()
                return false
            }
        }

        return false
    }

    /**
     * Items of other types, including null, leave the row as it was.
     */
    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        when (item) {
            is FaceToFaceGameChildItem -> build(itemView, item)
            is FaceToFaceCommonGameChildItem -> {
                build(itemView, item.game)
                // A recycled row may still show a game child's result badge.
                itemView.findViewById<TextView>(com.dorbeno.app.R.id.result_text_view).setGone()
            }
        }
    }
}
