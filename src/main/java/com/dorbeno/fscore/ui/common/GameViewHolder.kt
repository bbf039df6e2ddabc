package com.dorbeno.fscore.ui.common

import android.graphics.Typeface
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.app.common.entity.Team
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.formatUnixTimeStampToGameEndDate
import com.dorbeno.app.extension.formatUnixTimeStampToGameStartTime
import com.dorbeno.app.extension.toMills
import com.dorbeno.app.extension.toMinuteString
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.uds.network.domain.State
import com.dorbeno.uds.network.domain.Status

/**
 * Fills a game row (item_game, and the team parts of the details game rows): state or start time,
 * the two teams with score and red cards, and the favourite star.
 */
object GameViewHolder {

    /**
     * Binds the whole item_game row in [itemView] to [game]. The star is checked when the game's id
     * is in [favoriteGamesIds], and its clicks go to [onFavoriteClickListener]; without a listener
     * the star is hidden. Rows of the favourites list ([isForFavorites]) also show the game's date.
     */
    fun build(
        itemView: View,
        game: ShortGameData,
        favoriteGamesIds: Set<String>? = null,
        isForFavorites: Boolean = false,
        onFavoriteClickListener: OnFavoriteClickListener? = null
    ) {
        // The state is set first. A live game returns from buildState early, so it never shows the
        // date, even in the favourites list.
        buildState(itemView, game, isForFavorites)
        // A missing score counts as 0 only when comparing for the winner; the score line itself
        // shows "-".
        val hostScore = game.scoreHost ?: 0
        val guestScore = game.scoreGuest ?: 0
        // A planned, undefined or null state has no score. A draw such as 2:2 bolds neither team.
        val hasScore = game.state != null && game.state != State.PLANNED && game.state != State.UNDEFINED
        buildHostTeam(itemView, game, hasScore && hostScore > guestScore, hasScore)
        buildGuestTeam(itemView, game, hasScore && guestScore > hostScore, hasScore)
        itemView.findViewById<CheckedTextView>(R.id.favorite_check_box).apply {
            setVisibleOrGone(onFavoriteClickListener != null)
            // A null set leaves every star unchecked.
            isChecked = favoriteGamesIds?.contains(game.id) == true
            // The click is set even when the star is hidden; with no listener it does nothing.
            setOnClickListener { onFavoriteClickListener?.onFavoriteGameClicked(game) }
        }
    }

    /**
     * Binds the host line (host_team_layout) of [gameContainer]: the name, bold when
     * [isHostTeamWin], red cards, and the score ("-" when unknown) when [useLabel], else the score is hidden.
     */
    fun buildHostTeam(gameContainer: View, game: ShortGameData, isHostTeamWin: Boolean, useLabel: Boolean) =
        buildTeam(
            gameContainer.findViewById(R.id.host_team_layout),
            game.hostTeam, game.scoreHost, game.redCardHost, isHostTeamWin, useLabel
        )

    /**
     * Binds the guest line (guest_team_layout) of [gameContainer], as [buildHostTeam] does the host's.
     */
    fun buildGuestTeam(gameContainer: View, game: ShortGameData, isGuestTeamWin: Boolean, useLabel: Boolean) =
        buildTeam(
            gameContainer.findViewById(R.id.guest_team_layout),
            game.guestTeam, game.scoreGuest, game.redCardGuest, isGuestTeamWin, useLabel
        )

    /**
     * Shows a live game's state in [container]: "Live" and, below it, the minute (or half time);
     * hides the start time and date.
     */
    fun buildStateLive(container: View, game: ShortGameData) {
        container.findViewById<TextView>(R.id.state_text_view).apply {
            setVisible()
            setText(R.string.game_short_state_live)
        }
        val minute = game.minute
        container.findViewById<TextView>(R.id.minutes_text_view).apply {
            text = when {
                game.status == Status.HALF_TIME -> resources.getString(R.string.game_short_state_halftime)
                // Half time wins over the minute, and a null or zero minute shows nothing.
                minute != null && minute > 0 -> minute.toMinuteString()
                else -> null
            }
            // Rows are recycled, so visibility is set both ways on every bind.
            setVisibleOrGone(!text.isNullOrEmpty())
        }
        container.findViewById<TextView>(R.id.time_text_view).setGone()
        container.findViewById<TextView>(R.id.date_text_view).setGone()
    }

    private fun buildState(container: View, game: ShortGameData, withDate: Boolean) {
        if (game.state == State.LIVE) return buildStateLive(container, game)
        val stateResId = when (game.state) {
            State.FINISHED -> R.string.game_short_state_finished
            State.RESULTS_ONLY -> R.string.game_short_state_results_only
            State.POSTPONED -> R.string.game_short_state_postponed
            State.CANCELLED -> R.string.game_short_state_cancelled
            else -> null
        }
        container.findViewById<TextView>(R.id.state_text_view).apply {
            setVisibleOrGone(stateResId != null)
            // With no state label the old text stays, but the view is gone.
            stateResId?.let { setText(it) }
        }
        container.findViewById<TextView>(R.id.minutes_text_view).setGone()
        // A game not played yet shows its start time instead of a state.
        container.findViewById<TextView>(R.id.time_text_view).apply {
            // Any state without a label (planned, undefined or null) shows the start time instead.
            setVisibleOrGone(stateResId == null)
            text = game.date.toMills().formatUnixTimeStampToGameStartTime()
        }
        container.findViewById<TextView>(R.id.date_text_view).apply {
            setVisibleOrGone(withDate)
            text = game.date.toMills().formatUnixTimeStampToGameEndDate()
        }
    }

    private fun buildTeam(teamLayout: View, team: Team, score: Int?, redCards: Int?, isWinner: Boolean, showScore: Boolean) {
        // The same style goes to the name and the score, so a winner's whole line is bold.
        val style = if (isWinner) Typeface.BOLD else Typeface.NORMAL
        teamLayout.findViewById<TextView>(R.id.name_text_view).apply {
            text = team.name
            setTypeface(null, style)
        }
        teamLayout.findViewById<TextView>(R.id.red_cards_text_view).apply {
            // The count is shown only when above 0, and its text is set even while hidden.
            setVisibleOrGone(redCards != null && redCards > 0)
            text = redCards?.toString()
        }
        teamLayout.findViewById<TextView>(R.id.score_text_view).apply {
            setVisibleOrGone(showScore)
            text = score?.toString() ?: "-"
            setTypeface(null, style)
        }
    }
}
