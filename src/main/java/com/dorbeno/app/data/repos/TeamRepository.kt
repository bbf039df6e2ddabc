/*
 * Declares fetching a full team by id and language, with an Int limit parameter, and fetching a
 * team's standings; both return NetworkLiveData wrapping a SingleEvent.
 */
package com.dorbeno.app.data.repos

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTeamStandingsResponse
import com.dorbeno.uds.network.domain.TeamFull

interface TeamRepository {

    fun getTeamById(id: String, lang: String, limit: Int): NetworkLiveData<SingleEvent<TeamFull>>

    fun getTeamStandings(id: String, lang: String): NetworkLiveData<SingleEvent<GetTeamStandingsResponse>>
}
