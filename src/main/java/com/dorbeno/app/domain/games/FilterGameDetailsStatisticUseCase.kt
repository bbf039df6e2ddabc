/*
 * Pairs host and guest statistics for the game details screen. properties must carry exactly two
 * stat entries, the first read as the host's and the second as the guest's. Any other count yields
 * an empty list.
 */
package com.dorbeno.app.domain.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.app.common.entity.gamedetails.Statistic
import com.dorbeno.app.common.entity.gamedetails.StatisticItem
import com.dorbeno.uds.network.domain.Properties

class FilterGameDetailsStatisticUseCase {

    operator fun invoke(properties: Properties?): LiveData<List<StatisticItem>> {
        val stats = properties?.stats
        if (stats == null || stats.size != 2) {
            return MutableLiveData(emptyList())
        }
        val stat = mutableListOf<StatisticItem>()
        val hostStats = stats[0]
        val guestStats = stats[1]
        val hostStatistics = Statistic.createStatistics(hostStats)
        val guestStatistics = Statistic.createStatistics(guestStats)
        // Rows are matched by index, so host entry 2 pairs with guest entry 2.
        hostStatistics.forEachIndexed { index, statistic ->
            stat.add(StatisticItem(statistic, guestStatistics[index]))
        }
        return MutableLiveData(stat)
    }
}
