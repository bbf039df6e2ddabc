/*
 * Empty marker interface that lets the item classes share one common type.
 */
package com.dorbeno.android.core.entity

interface ItemMarker
