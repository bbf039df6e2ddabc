package com.dorbeno.fscore.ui.common

import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.GameItem
import com.dorbeno.app.common.entity.ShowMoreButtonItem
import com.dorbeno.app.common.entity.TeamItem
import com.dorbeno.app.common.entity.TournamentItem
import com.dorbeno.app.common.entity.gamedetails.MatchFactItem
import com.dorbeno.app.common.entity.gamedetails.StatisticItem
import com.dorbeno.app.common.entity.gamedetails.TranscriptItem
import com.dorbeno.fscore.ui.gamedetails.ShowMoreButtonHolder
import com.dorbeno.fscore.ui.gamedetails.livecenter.MatchFactItemHolder
import com.dorbeno.fscore.ui.gamedetails.livecenter.StatisticItemViewHolder
import com.dorbeno.fscore.ui.gamedetails.livecenter.TranscriptItemViewHolder
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.fscore.ui.teamdetails.TournamentItemViewHolder
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameItem
import com.dorbeno.fscore.ui.tournamentdetails.TournamentGameItemViewHolder

/**
 * The flat list adapter of the details screens: each item class is registered with its view
 * holder. Game rows show the favourite star from the ids given to [updateFavoriteGamesIds] and
 * pass star clicks to [onFavoriteClickListener].
 */
class MultiTypesAdapter(
    private val onFavoriteClickListener: OnFavoriteClickListener? = null
) : MultiTypeAdapter() {

    /**
     * Every TournamentGameItemViewHolder gets this same set, so it is refilled in place; a new set
     * would not reach holders already created.
     */
    private val favoriteGamesIds = HashSet<String?>()

    override fun getHolderBuilders(): List<ViewHolderBuilder> = listOf(
        ViewHolderBuilder(GameItem::class, { GameItemViewHolder(it) }, isClickable = true),
        ViewHolderBuilder(TeamItem::class, { TournamentTeamViewHolder(it) }, isClickable = true),
        ViewHolderBuilder(TournamentItem::class, { TournamentItemViewHolder(it) }, isClickable = true),
        ViewHolderBuilder(
            TournamentGameItem::class,
            { TournamentGameItemViewHolder(it, favoriteGamesIds, onFavoriteClickListener) },
            isClickable = true
        ),
        ViewHolderBuilder(MatchFactItem::class, { MatchFactItemHolder(it) }),
        ViewHolderBuilder(StatisticItem::class, { StatisticItemViewHolder(it) }),
        ViewHolderBuilder(ShowMoreButtonItem::class, { ShowMoreButtonHolder(it) }),
        ViewHolderBuilder(TranscriptItem::class, { TranscriptItemViewHolder(it) })
    )

    /**
     * Marks the games whose ids are in [ids] as favourites and redraws the rows.
     */
    fun updateFavoriteGamesIds(ids: List<String>) {
        // Clearing first drops ids no longer given, and the set folds duplicate ids into one.
        favoriteGamesIds.clear()
        favoriteGamesIds.addAll(ids)
        // The whole list is redrawn because any game row's star may have changed.
        notifyDataSetChanged()
    }
}
