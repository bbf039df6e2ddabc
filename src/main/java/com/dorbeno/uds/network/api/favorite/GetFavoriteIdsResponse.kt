/*
 * Maps the JSON array under the key "favorites" onto ids, which is nullable, so callers must treat
 * null separately from an empty list.
 */
package com.dorbeno.uds.network.api.favorite

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GetFavoriteIdsResponse(
        @SerializedName("favorites") val ids: List<String>?
) : Parcelable, Serializable
