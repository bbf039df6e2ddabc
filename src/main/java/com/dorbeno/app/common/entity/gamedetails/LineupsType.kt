/*
 * Marks whether a lineup entry concerns a player or a coach.
 */
package com.dorbeno.app.common.entity.gamedetails

enum class LineupsType {
    PLAYER,
    COACH,
}
