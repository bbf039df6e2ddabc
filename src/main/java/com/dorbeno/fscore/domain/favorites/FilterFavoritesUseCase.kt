/*
 * Turns a list of games into expandable groups for a list adapter, returned as LiveData.
 */
package com.dorbeno.fscore.domain.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.fscore.extensions.toTournamentsGroup
import com.dorbeno.uds.network.domain.Game

class FilterFavoritesUseCase {

    operator fun invoke(games: List<Game>?): LiveData<List<ExpandableGroup<*>>> {
        // Null and empty input both give an empty list, so toTournamentsGroup only ever receives a
        // non-empty list.
        val flatList = if (games.isNullOrEmpty()) {
            emptyList()
        } else {
            games.toTournamentsGroup()
        }
        // The LiveData is created already holding the result, so observers receive it as soon as
        // they start observing.
        return MutableLiveData(flatList)
    }
}
