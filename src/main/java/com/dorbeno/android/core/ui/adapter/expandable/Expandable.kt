/*
 * Expand and collapse hooks with empty default bodies, so an implementer overrides only those it
 * needs.
 */
package com.dorbeno.android.core.ui.adapter.expandable

interface Expandable {

    fun expand(onToggle: Boolean) {}

    fun collapse(onToggle: Boolean) {}
}
