/*
 * Callback that receives the game whose favorite control was clicked.
 */
package com.dorbeno.fscore.ui.favorites

import com.dorbeno.app.db.entity.ShortGameData

interface OnFavoriteClickListener {
	fun onFavoriteGameClicked(game: ShortGameData)
}
