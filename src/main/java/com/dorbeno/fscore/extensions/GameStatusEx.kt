/*
 * Maps each GameStatus to the drawable used as its result background and to the string resource
 * naming it. Both when blocks cover every status, so a new status needs a branch in each.
 */
package com.dorbeno.fscore.extensions

import com.dorbeno.app.common.entity.gamedetails.GameStatus
import com.dorbeno.fscore.R

fun GameStatus.getBkgResId() = when (this) {
    GameStatus.WON -> R.drawable.shape_rect_f2f_game_result_won
    GameStatus.LOST -> R.drawable.shape_rect_f2f_game_result_lost
    GameStatus.DRAW -> R.drawable.shape_rect_f2f_game_result_draw
}

fun GameStatus.getNameResId() = when (this) {
    GameStatus.WON -> R.string.game_details_game_index_win
    GameStatus.LOST -> R.string.game_details_game_index_lose
    GameStatus.DRAW -> R.string.game_details_game_index_drawn
}
