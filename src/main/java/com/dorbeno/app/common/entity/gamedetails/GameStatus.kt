/*
 * Game outcome; create compares the two scores, so 2 against 1 gives WON and 1 against 1 gives
 * DRAW.
 */
package com.dorbeno.app.common.entity.gamedetails

enum class GameStatus {
    WON,
    LOST,
    DRAW;

    companion object {
        fun create(me: Int, competitor: Int): GameStatus {
            return if (me > competitor) WON
            else if (me < competitor) LOST
            else DRAW
        }
    }
}
