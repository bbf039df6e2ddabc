/*
 * Holds a tournament's category, given as an iso value, display name and slug.
 */
package com.dorbeno.app.network.data

data class Category(
    val iso: String,
    val name: String,
    val slug: String
)
