/*
 * Describes one event participant; id and image may be null, but name cannot.
 */
package com.dorbeno.app.network.data

data class Participant(
    val id: String?,
    val image: String?,
    val name: String
)
