/*
 * Builds favorite team items for display in a LiveData that already holds its value.
 */
package com.dorbeno.app.domain.favorites.teams

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.app.common.entity.TeamItem
import com.dorbeno.uds.network.domain.TeamShort

class FilterFavoriteTeamsUseCase {
    /**
     * Teams are sorted by name before wrapping; a null list gives an empty list.
     */
    operator fun invoke(teams: List<TeamShort>?): LiveData<List<ItemMarker>> =
        MutableLiveData<List<ItemMarker>>(teams?.sortedBy { it.name }?.map { TeamItem(it) } ?: emptyList())
}
