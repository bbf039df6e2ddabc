/*
 * Turns fetched favorite games into a LiveData of date-headed expandable groups that already holds
 * its value.
 */
package com.dorbeno.app.domain.favorites.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.SortMode
import com.dorbeno.app.extension.toGameItemsWithDateHeader
import com.dorbeno.uds.network.domain.Game

class FilterFavoriteGamesUseCase {
    /**
     * Null or empty input skips grouping and gives an empty list; otherwise ascending sort mode is
     * used.
     */
    operator fun invoke(games: List<Game>?): LiveData<List<ExpandableGroup<*>>> =
        MutableLiveData(
            games?.takeIf { it.isNotEmpty() }?.toGameItemsWithDateHeader(SortMode.ASC)
                ?: emptyList()
        )
}
