/*
 * Wraps one Tournament as a group item that takes its id and category from that tournament.
 */
package com.dorbeno.app.common.entity.leagues

import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.uds.network.domain.Tournament
import kotlinx.android.parcel.Parcelize

/**
 * The title joins the category name and tournament name with "###", so category Europe and name
 * Cup give Europe###Cup. Items is always empty.
 */
@Parcelize
data class LeagueHeaderItem(val item: Tournament) :
    TournamentGroupItem(
        item.id,
        item.category,
        title = "${item.category.name}###${item.name}",
        items = listOf()
    )
