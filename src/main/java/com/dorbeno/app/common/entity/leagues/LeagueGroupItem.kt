/*
 * Builds a league-level tournament group that forwards its id, category, title and items to
 * TournamentGroupItem.
 */
package com.dorbeno.app.common.entity.leagues

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.uds.network.domain.Category
import kotlinx.android.parcel.Parcelize

/**
 * The other parent arguments are fixed: false, null and Type.GENERAL. The overridden title and
 * items are also passed up, so both views hold the same values.
 */
@Parcelize
class LeagueGroupItem(
    val id: String,
    private val categoryLeague: Category? = null,
    override val title: String,
    override val items: List<ExpandableChildMarker>? = null
) : TournamentGroupItem(id, categoryLeague, false, null, TournamentGroupItem.Type.GENERAL, title, items)
