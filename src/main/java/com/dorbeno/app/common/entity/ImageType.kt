/*
 * Links each image kind (tournament, team, player) to a stub drawable resource id.
 */
package com.dorbeno.app.common.entity

import androidx.annotation.DrawableRes

import com.dorbeno.app.R

enum class ImageType(@DrawableRes val stubDrawableRes: Int) {

    TOURNAMENT(R.drawable.ic_no_tournament_icon),
    TEAM(R.drawable.ic_no_img_team),
    PLAYER(R.drawable.ic_no_img_player)
}
