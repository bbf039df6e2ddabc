/*
 * Binds one tournament game into the item_game row: onBindItem passes a TournamentGameItem to
 * buildUI, which fills the status and time area, then the host and guest team rows, then the
 * favorite check box. The winner is found by comparing scores, with a null score counted as 0, and
 * the winner's name and score are shown in bold. LAST games show scores and red cards, while
 * PLANNED games hide them and show a start time and date. One SpannableStringBuilder is shared by
 * the name, score and state steps, and each step clears it before appending.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameItem
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameType
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.formatUnixTimeStampToGameEndDate
import com.dorbeno.app.extension.formatUnixTimeStampToGameStartTime
import com.dorbeno.app.extension.toMills
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.GameViewHolder
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.uds.network.domain.State
import java.util.HashSet
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * favoriteGamesIds may be null, and then the check box's checked state is left as it was.
 * onFavoriteClickListener may be null, and then clicks on the check box do nothing.
 */
class TournamentGameItemViewHolder(
    parentView: ViewGroup,
    private val favoriteGamesIds: HashSet<String?>?,
    private val onFavoriteClickListener: OnFavoriteClickListener? = null
) : MultiTypeAdapter.ViewHolder(parentView, R.layout.item_game),
    KoinComponent {
    private val imageIconsLoader by inject<ImageIconsLoader>()
    /**
     * Scratch buffer shared by buildName, buildScore and buildState. Every use clears it first, so
     * text from one view does not carry into the next.
     */
    private val textTimeBuilder = SpannableStringBuilder()

    /**
     * The check box is looked up as nullable, so a layout without it skips this step. The click
     * listener is set again on every bind, so a click always reports the game bound last. The
     * checked state comes from whether game.id is in favoriteGamesIds.
     */
    private fun buildFavoriteState(container: View, game: ShortGameData) {
        container.findViewById<CheckedTextView?>(R.id.favorite_check_box)?.apply {
            favoriteGamesIds?.let {
                isChecked = it.contains(game.id)
            }
            setOnClickListener {
                onFavoriteClickListener?.onFavoriteGameClicked(game)
            }
        }
    }

    /**
     * For LAST, fills the guest name, red cards and score. For PLANNED, shows only the name and
     * hides the red cards and score. Any other game type leaves guest_team_layout untouched.
     */
    private fun buildGuestTeam(
        container: View,
        game: ShortGameData,
        gameType: TournamentGameType,
        isWinner: Boolean
    ) {
        val guestTeamLayout = container.findViewById<View>(R.id.guest_team_layout)
        when (gameType) {
            TournamentGameType.LAST -> {
                guestTeamLayout.findViewById<TextView>(R.id.name_text_view).apply {
                    buildName(this, game.guestTeam.name, isWinner)
                }

                buildRedCards(guestTeamLayout, game.redCardGuest)

                guestTeamLayout.findViewById<TextView>(R.id.score_text_view).apply {
                    buildScore(this, game.scoreGuest, isWinner)
                }
            }
            TournamentGameType.PLANNED -> {
                guestTeamLayout.findViewById<TextView>(R.id.name_text_view).apply {
                    buildName(this, game.guestTeam.name, isWinner)
                }

                guestTeamLayout.findViewById<TextView>(R.id.red_cards_text_view).apply {
                    setGone()
                }

                guestTeamLayout.findViewById<TextView>(R.id.score_text_view).apply {
                    setGone()
                }
            }
            else -> {/* do nothing */}
        }
    }

    /**
     * Works like buildGuestTeam, but for host_team_layout, using hostTeam, redCardHost and
     * scoreHost.
     */
    private fun buildHostTeam(
        container: View,
        game: ShortGameData,
        gameType: TournamentGameType,
        isWinner: Boolean
    ) {
        val hostTeamLayout = container.findViewById<View>(R.id.host_team_layout)
        when (gameType) {
            TournamentGameType.LAST -> {
                hostTeamLayout.findViewById<TextView>(R.id.name_text_view).apply {
                    buildName(this, game.hostTeam.name, isWinner)
                }
                buildRedCards(hostTeamLayout, game.redCardHost)
                hostTeamLayout.findViewById<TextView>(R.id.score_text_view).apply {
                    buildScore(this, game.scoreHost, isWinner)
                }
            }
            TournamentGameType.PLANNED -> {
                hostTeamLayout.findViewById<TextView>(R.id.name_text_view).apply {
                    buildName(this, game.hostTeam.name, isWinner)
                }

                hostTeamLayout.findViewById<TextView>(R.id.red_cards_text_view).apply {
                    setGone()
                }

                hostTeamLayout.findViewById<TextView>(R.id.score_text_view).apply {
                    setGone()
                }
            }
            else -> {/* do nothing */}
        }
    }

    /**
     * When isWinner is true, one bold StyleSpan covers index 0 up to the current length, so the
     * whole name is bold. Otherwise the name is set with no span.
     */
    private fun buildName(textView: TextView, name: String, isWinner: Boolean) {
        textTimeBuilder.clear()
        textTimeBuilder.append(name)
        if (isWinner) {
            textTimeBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                textTimeBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.setText(textTimeBuilder)
    }

    private fun buildRedCards(container: View, redCard: Int?) {
        // A null count, zero or less hides the view, so a recycled row keeps no old count; 3 shows
        // "3".
        (redCard ?: 0).let {
            container.findViewById<TextView>(R.id.red_cards_text_view).apply {
                if (it > 0) {
                    setVisible()
                    text = redCard.toString()
                } else {
                    setGone()
                }
            }
        }
    }

    /**
     * A null score is shown as "0", which matches buildUI counting null as 0 when it picks the
     * winner. For example, scores of null and 2 show "0" in plain text and "2" in bold.
     */
    private fun buildScore(textView: TextView, score: Int?, isWinner: Boolean) {
        textTimeBuilder.clear()
        // The score is converted to a String before it is appended, so an Int is never mistaken
        // for a resource id.
        textTimeBuilder.append(score?.toString() ?: "0")

        if (isWinner) {
            textTimeBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                textTimeBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        textView.setText(textTimeBuilder)
    }

    /**
     * Fills the status and time area. It hides state_text_view up front, so a recycled row does
     * not keep showing it unless a branch below shows it again.
     */
    private fun buildState(
        container: View,
        game: ShortGameData,
        gameType: TournamentGameType
    ) {
        container.findViewById<TextView>(R.id.state_text_view).apply {
            setGone()
        }

        when (gameType) {
            TournamentGameType.LAST -> {
                // A LAST game with no state takes the start-time branch, so no old time, minutes
                // or date stay shown.
                when (game.state) {
                    State.LIVE -> {
                        GameViewHolder.buildStateLive(container, game)
                    }
                    State.FINISHED -> {
                        // Builds two lines: the finished label, then the end-date form of
                        // game.date. game.date is passed through toMills before it is formatted.
                        // The result goes into time_text_view, and the minutes view is hidden.
                        textTimeBuilder.clear()
                        textTimeBuilder
                            .append(
                                container.resources.getText(R.string.game_short_state_finished)
                            )
                            .append('\n')
                            .append(formatUnixTimeStampToGameEndDate(game.date.toMills()))

                        container.findViewById<TextView>(R.id.minutes_text_view).apply {
                            setGone()
                        }

                        container.findViewById<TextView>(R.id.time_text_view)
                            .apply {
                                setVisible()
                            }
                            .apply {
                                setText(textTimeBuilder)
                            }
                    }
                    else -> {
                        // Any other state shows only the formatted start time of game.date in
                        // time_text_view.
                        textTimeBuilder.clear()

                        container.findViewById<TextView>(R.id.minutes_text_view).apply {
                            setGone()
                        }
                        container.findViewById<TextView>(R.id.time_text_view)
                            .apply {
                                setVisible()
                            }
                            .apply {
                                textTimeBuilder.append(formatUnixTimeStampToGameStartTime(game.date.toMills()))
                                setText(textTimeBuilder)
                            }
                    }
                }
            }
            // The same timestamp fills two views. time_text_view gets the start-time format as a
            // plain String, and date_text_view gets the end-date format through the builder. The
            // builder is filled first and is not cleared again before date_text_view reads it.
            TournamentGameType.PLANNED -> {
                textTimeBuilder.clear()
                textTimeBuilder.append((formatUnixTimeStampToGameEndDate(game.date.toMills())))

                container.findViewById<TextView>(R.id.time_text_view).apply {
                    setVisible()
                }

                container.findViewById<TextView>(R.id.date_text_view).apply {
                    setVisible()
                }

                container.findViewById<TextView>(R.id.time_text_view)
                    .apply {
                        setText(formatUnixTimeStampToGameStartTime(game.date.toMills()))
                    }

                container.findViewById<TextView>(R.id.date_text_view)
                    .apply {
                        setText(textTimeBuilder)
                    }

                container.findViewById<TextView>(R.id.minutes_text_view).apply {
                    setGone()
                }
            }
            else -> {/* do nothing */}
        }

        // Runs after the state branch, so a LAST game never shows the date view, whatever its
        // state. Only PLANNED sets it visible, and other types leave it untouched.
        if (gameType == TournamentGameType.LAST) {
            container.findViewById<TextView>(R.id.date_text_view).apply {
                setGone()
            }
        }
    }

    /**
     * A null game binds nothing, so the row keeps whatever it showed before. The host is the
     * winner only when its score, with null taken as 0, is strictly greater than the guest's, and
     * the guest check mirrors this. For example, 2–1 bolds the host, 1–1 bolds neither, and null
     * against 0 counts as a 0–0 tie. The state step runs before the team steps.
     */
    private fun buildUI(container: View, game: ShortGameData?, gameType: TournamentGameType) {
        game?.let {
            buildState(container, game, gameType)
            buildHostTeam(
                container,
                game,
                gameType,
                (game.scoreHost ?: 0) != (game.scoreGuest ?: 0) && (game.scoreHost ?: 0) > (game.scoreGuest
                    ?: 0)
            )
            buildGuestTeam(
                container,
                game,
                gameType,
                (game.scoreHost ?: 0) != (game.scoreGuest ?: 0) && (game.scoreHost ?: 0) < (game.scoreGuest
                    ?: 0)
            )
            buildFavoriteState(container, game)
        }
    }

    /**
     * Uses itemView as the container for every lookup. Items of any other type go to the parent
     * adapter's onBindItem.
     */
    override fun <ItemType : ItemMarker> onBindItem(
        item: ItemType,
        layoutParams: LayoutParams
    ) {
        with(itemView) {
            when (item) {
                is TournamentGameItem -> buildUI(this, item.game, item.gameType)
                else -> super.onBindItem(item, layoutParams)
            }
        }
    }
}
