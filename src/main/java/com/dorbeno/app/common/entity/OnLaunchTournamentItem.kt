/*
 * Expandable child that carries no data, so its parcel form is empty.
 */
package com.dorbeno.app.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker

class OnLaunchTournamentItem : ExpandableChildMarker {

    constructor()
    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing.
     */
    constructor(parcel: Parcel) : this()

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    /**
     * The companion is the creator, so Android finds it as the static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<OnLaunchTournamentItem> {
        override fun createFromParcel(parcel: Parcel) = OnLaunchTournamentItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<OnLaunchTournamentItem>(size)
    }
}
