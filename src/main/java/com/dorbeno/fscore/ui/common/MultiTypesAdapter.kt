package com.dorbeno.fscore.ui.common

import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.GameItem
import com.dorbeno.app.common.entity.TeamItem
import com.dorbeno.app.common.entity.TournamentItem
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.fscore.ui.teamdetails.TournamentItemViewHolder
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameItem
import com.dorbeno.fscore.ui.tournamentdetails.TournamentGameItemViewHolder

/**
 * The flat list adapter of the details screens: each item class is registered with its view
 * holder. Game rows show the favourite star from the ids given to [updateFavoriteGamesIds] and
 * pass star clicks to [onFavoriteClickListener].
 *
 * Screens still left out of the build register their rows here when they come in: game details
 * (ShowMoreButtonItem, StatisticItem, TranscriptItem, MatchFactItem) and tournament details
 * (TournamentGameItem, which takes the favourite ids and listener).
 */
class MultiTypesAdapter(
    private val onFavoriteClickListener: OnFavoriteClickListener? = null
) : MultiTypeAdapter() {

    private val favoriteGamesIds = HashSet<String?>()

    override fun getHolderBuilders(): List<ViewHolderBuilder> = listOf(
        ViewHolderBuilder(GameItem::class, { GameItemViewHolder(it) }, isClickable = true),
        ViewHolderBuilder(TeamItem::class, { TournamentTeamViewHolder(it) }, isClickable = true),
        ViewHolderBuilder(TournamentItem::class, { TournamentItemViewHolder(it) }, isClickable = true),
        ViewHolderBuilder(
            TournamentGameItem::class,
            { TournamentGameItemViewHolder(it, favoriteGamesIds, onFavoriteClickListener) },
            isClickable = true
        )
    )

    /**
     * Marks the games whose ids are in [ids] as favourites and redraws the rows.
     */
    fun updateFavoriteGamesIds(ids: List<String>) {
        favoriteGamesIds.clear()
        favoriteGamesIds.addAll(ids)
        notifyDataSetChanged()
    }
}
