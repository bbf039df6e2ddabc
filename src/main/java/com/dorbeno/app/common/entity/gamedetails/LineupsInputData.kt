/*
 * Carries three lineup section header texts together with the game they describe.
 */
package com.dorbeno.app.common.entity.gamedetails

import com.dorbeno.uds.network.domain.Game

data class LineupsInputData(
        val startHeader: String,
        val substituteHeader: String,
        val coachHeader: String,
        val game: Game
)
