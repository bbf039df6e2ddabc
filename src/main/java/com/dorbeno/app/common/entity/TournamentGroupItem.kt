/*
 * Models one expandable tournament group for a list adapter, holding its children plus tournament
 * id, optional category, top index and a Type, and counting its live games.
 */
package com.dorbeno.app.common.entity

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.uds.network.domain.Category
import com.dorbeno.uds.network.domain.State
import kotlinx.android.parcel.Parcelize

@Parcelize
open class TournamentGroupItem(
    val tournamentId: String,
    var category: Category? = null,
    val isEsport: Boolean? = false,
    val topIndex: Int? = null,
    val type: Type = Type.GENERAL,
    override val title: String,
    override val items: List<ExpandableChildMarker>? = null
) : ExpandableGroup<ExpandableChildMarker>(title, items) {

    enum class Type {
        GENERAL,
        ALPHABET,
        TOP
    }

    /**
     * Counts only children that are GameChildItem whose game state is LIVE; a null or empty list
     * gives 0.
     */
    val liveGamesNumber: Int
        get() = items?.takeIf { it.isNotEmpty() }?.let { items ->
            items.filterIsInstance<GameChildItem>().filter { it.game.state == State.LIVE }.count()
        } ?: 0
}
