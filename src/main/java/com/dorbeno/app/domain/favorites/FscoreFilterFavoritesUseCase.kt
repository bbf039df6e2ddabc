/*
 * Groups favorite games into expandable tournament groups and wraps the result in a
 * MutableLiveData that already holds the value when returned.
 */
package com.dorbeno.app.domain.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.fscore.extensions.toTournamentsGroup
import com.dorbeno.uds.network.domain.Game

class FscoreFilterFavoritesUseCase {
    operator fun invoke(games: List<Game>?): LiveData<List<ExpandableGroup<*>>> {
        var array: List<ExpandableGroup<*>> = emptyList()
        // Null or empty input skips grouping and yields an empty list, so the returned LiveData
        // never holds null.
        if (!games.isNullOrEmpty()) {
            array = games.toTournamentsGroup(true, true)
        }
        return MutableLiveData(array)
    }
}
