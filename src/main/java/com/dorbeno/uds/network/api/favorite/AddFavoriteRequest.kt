/*
 * Holds a single favorite id paired with its FavoriteType for an add request.
 */
package com.dorbeno.uds.network.api.favorite

import android.os.Parcelable
import com.dorbeno.uds.network.domain.FavoriteType
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddFavoriteRequest(
        val favoriteId: String,
        val favoriteType: FavoriteType
): Parcelable, Serializable
