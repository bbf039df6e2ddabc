/*
 * Wraps at most limit of a game's match facts as MatchFactItems in new LiveData, which holds null
 * when matchFacts is null.
 */
package com.dorbeno.app.domain.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.app.common.entity.gamedetails.MatchFactItem
import com.dorbeno.uds.network.domain.Game

class FilterGameDetailsMatchFactsUseCase {

    operator fun invoke(game: Game, limit: Int): LiveData<List<MatchFactItem>?> {
        return MutableLiveData(game.matchFacts?.take(limit)?.map { MatchFactItem(it) })
    }

}
