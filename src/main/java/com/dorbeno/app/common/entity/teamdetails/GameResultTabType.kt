/*
 * Lists the three match outcomes a results tab can separate: win, draw and fail.
 */
package com.dorbeno.app.common.entity.teamdetails

enum class GameResultTabType {
    WIN,
    DRAW,
    FAIL,
}
