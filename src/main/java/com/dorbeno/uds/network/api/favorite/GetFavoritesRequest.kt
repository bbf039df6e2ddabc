/*
 * Builds a favorites query where domain may be omitted and defaults to null, ids must be passed
 * but may be null, and lang must be a non-null string.
 */
package com.dorbeno.uds.network.api.favorite

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GetFavoritesRequest(
        val domain: String? = null,
        val ids: List<String>?,
        val lang: String
) : Parcelable, Serializable
