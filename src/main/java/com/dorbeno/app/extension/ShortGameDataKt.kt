/*
 * Compares the live-match fields of two game records.
 */
package com.dorbeno.app.extension

import com.dorbeno.app.db.entity.ShortGameData

/**
 * Returns true only when minute, both scores, stoppage time, state, status and both red-card
 * counts are all equal, so true means nothing changed.
 */
fun ShortGameData.checkForUpdate(updatedGame: ShortGameData) = updatedGame.run {
    minute == this@checkForUpdate.minute &&
        scoreGuest == this@checkForUpdate.scoreGuest &&
        scoreHost == this@checkForUpdate.scoreHost &&
        stoppageTime == this@checkForUpdate.stoppageTime &&
        state == this@checkForUpdate.state &&
        status == this@checkForUpdate.status &&
        this.redCardGuest == this@checkForUpdate.redCardGuest &&
        this.redCardHost == this@checkForUpdate.redCardHost
}
