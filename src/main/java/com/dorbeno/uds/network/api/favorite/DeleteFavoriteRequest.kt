/*
 * Lists the favorite ids to delete, with one FavoriteType covering every id in the list.
 */
package com.dorbeno.uds.network.api.favorite

import android.os.Parcelable
import com.dorbeno.uds.network.domain.FavoriteType
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeleteFavoriteRequest(
        val favoriteIds: List<String>,
        val favoriteType: FavoriteType
) : Parcelable, Serializable
