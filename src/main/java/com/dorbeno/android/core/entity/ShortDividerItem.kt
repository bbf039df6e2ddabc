/*
 * Stateless list item; not a data class, so instances compare by identity.
 */
package com.dorbeno.android.core.entity

class ShortDividerItem: ItemMarker
