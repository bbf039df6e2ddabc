/*
 * Holds one numeric match statistic tagged with its StatisticType, and builds a list of them from
 * a network domain statistics object. createStatistics reads each nullable domain field into one
 * entry, and the Parcelable form lets entries be placed in a Bundle or Intent.
 */
package com.dorbeno.app.common.entity.gamedetails

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Statistic(
    val type: StatisticType,
    val statistic: Int
) : Parcelable {

    companion object {
        /**
         * The parameter uses its full package name because this class's own name, Statistic, would
         * otherwise hide the domain type. A null argument gives an empty list; otherwise there are
         * always 17 entries, one per StatisticType, in enum declaration order.
         */
        fun createStatistics(statistic: com.dorbeno.uds.network.domain.Statistic?): List<Statistic> {
            val statistics = mutableListOf<Statistic>()
            statistic?.let {
                // Missing fields become 0, so an absent value and a real zero look the same; for
                // example, a null ballPossession yields Statistic(BALL_POSSESSION, 0).
                statistics.add(Statistic(StatisticType.BALL_POSSESSION, it.ballPossession ?: 0))
                statistics.add(Statistic(StatisticType.ATTACKS, it.attacks ?: 0))
                statistics.add(Statistic(StatisticType.DANGEROUS_ATTACKS, it.dangerousAttacks ?: 0))
                statistics.add(Statistic(StatisticType.SHOTS_ON_GOAL, it.shotsOnGoal ?: 0))
                statistics.add(Statistic(StatisticType.SHOTS_OFF_GOAL, it.shotsOffGoal ?: 0))
                statistics.add(Statistic(StatisticType.BLOCKED_SHOTS, it.blockedShots ?: 0))
                statistics.add(Statistic(StatisticType.FREE_KICKS, it.freeKicks ?: 0))
                statistics.add(Statistic(StatisticType.PENALTY, it.penalty ?: 0))
                statistics.add(Statistic(StatisticType.CORNER_KICKS, it.cornerKicks ?: 0))
                statistics.add(Statistic(StatisticType.GOALKEEPER_SAVES, it.goalkeeperSaves ?: 0))
                statistics.add(Statistic(StatisticType.FOULS, it.fouls ?: 0))
                statistics.add(Statistic(StatisticType.RED_CARDS, it.redCards ?: 0))
                statistics.add(Statistic(StatisticType.YELLOW_CARDS, it.yellowCards ?: 0))
                statistics.add(Statistic(StatisticType.SUBSTITUTION, it.substitution ?: 0))
                statistics.add(Statistic(StatisticType.THROW_INS, it.throwIns ?: 0))
                statistics.add(Statistic(StatisticType.OFFSIDES, it.offsides ?: 0))
                statistics.add(Statistic(StatisticType.INJURIES, it.injuries ?: 0))
            }
            return statistics
        }
    }
}
