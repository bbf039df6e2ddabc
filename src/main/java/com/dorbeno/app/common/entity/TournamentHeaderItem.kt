/*
 * Builds a header row as a TournamentGroupItem with a random id, fixed title and no children;
 * value becomes topIndex and headerType becomes type.
 */
package com.dorbeno.app.common.entity

import com.dorbeno.uds.network.domain.Category
import kotlinx.android.parcel.Parcelize
import java.util.UUID

@Parcelize
data class TournamentHeaderItem(
    var headerType: TournamentGroupItem.Type,
    var cat: Category? = null,
    var value: Int? = null
) : TournamentGroupItem(
    UUID.randomUUID().toString(),
    cat,
    false,
    value,
    headerType,
    "Test",
    emptyList()
)
