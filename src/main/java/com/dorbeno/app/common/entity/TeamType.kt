/*
 * Marks which side of a game a Team plays: host or guest.
 */
package com.dorbeno.app.common.entity

enum class TeamType {
    HOST,
    GUEST
}
