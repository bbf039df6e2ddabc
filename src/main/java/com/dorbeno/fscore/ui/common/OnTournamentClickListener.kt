package com.dorbeno.fscore.ui.common

/**
 * Told when a row of a games list asks to open its tournament.
 */
interface OnTournamentClickListener {

    /**
     * The tournament [id], shown under [title] in the list, was chosen.
     */
    fun onTournamentClicked(id: String, title: String)
}
