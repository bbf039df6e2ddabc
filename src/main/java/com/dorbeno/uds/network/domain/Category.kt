/*
 * Holds a category's id, iso code and name, parcelable and Java-serializable so Fixture can embed
 * it.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class Category(
    val id: String,
    val iso: String,
    val name: String
) : Parcelable, Serializable
