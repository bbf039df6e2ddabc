/*
 * Marker type for child items of an expandable list; requiring Parcelable lets them go into a
 * parcel.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.os.Parcelable

interface ExpandableChildMarker : Parcelable
