/*
 * Binds a StatisticItem row, showing one statistic as two opposed progress bars with each team's
 * value as text. The two values are scaled by a shared factor so that their bar lengths add up to
 * 100, and the larger value is drawn as secondary progress. Items of any other type are passed to
 * the base view holder.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.gamedetails.StatisticItem
import com.dorbeno.app.common.entity.gamedetails.StatisticType
import com.dorbeno.app.extension.toPercentageString
import com.dorbeno.fscore.R
import com.dorbeno.fscore.extensions.textRes

class StatisticItemViewHolder(viewGroup: ViewGroup) : MultiTypeAdapter.ViewHolder(viewGroup, R.layout.item_statistic) {

    companion object {
        /**
         * This is the total that the host and guest bar values are scaled to share.
         */
        const val TWO_TEAMS_PROGRESS_SUM = 100.0
    }

    override fun <ItemType : ItemMarker> onBindItem(item: ItemType, layoutParams: LayoutParams) {
        when (item) {
            is StatisticItem -> {
                // The row label and the ball-possession check both use the host team's statistic
                // type, and the guest's type is not read.
                itemView.findViewById<TextView>(com.dorbeno.app.R.id.statistic_name_text_view).setText(item.hostTeamStatistic.type.textRes)

                val hostTeamStatistic = item.hostTeamStatistic.statistic
                val guestTeamStatistic = item.guestTeamStatistic.statistic

                // For example, host 6 and guest 4 give a factor of 100/10 = 10.0. The host bar
                // gets secondary progress 60 and the guest bar gets progress 40.
                val correlationProgress = getCorrelationProgress(hostTeamStatistic, guestTeamStatistic)

                itemView.findViewById<ProgressBar>(com.dorbeno.app.R.id.host_team_progress_bar).also { progressBar ->
                    updateProgress(progressBar, hostTeamStatistic, correlationProgress, hostTeamStatistic > guestTeamStatistic)
                }
                itemView.findViewById<ProgressBar>(com.dorbeno.app.R.id.guest_team_progress_bar).also { progressBar ->
                    updateProgress(progressBar, guestTeamStatistic, correlationProgress, hostTeamStatistic < guestTeamStatistic)
                }

                // This flag is passed to toPercentageString for both teams' text.
                val isBallPossession = (item.hostTeamStatistic.type == StatisticType.BALL_POSSESSION)

                itemView.findViewById<TextView>(com.dorbeno.app.R.id.guest_team_statistic_text_view).also { textView ->
                    updateTextView(textView, guestTeamStatistic, isBallPossession)
                }
                itemView.findViewById<TextView>(com.dorbeno.app.R.id.host_team_statistic_text_view).also { textView ->
                    updateTextView(textView, hostTeamStatistic, isBallPossession)
                }
            }
            else -> super.onBindItem(item, layoutParams)
        }
    }

    /**
     * Because the product is truncated by toInt, the two bars can add up to slightly less than
     * 100. If both values are 0 the factor is 0.0, and both bars become empty.
     */
    private fun updateProgress(progressBar: ProgressBar, statistic: Int, correlationProgress: Double, isBigger: Boolean) {
        // The bigger value is drawn as secondary progress, the other as progress; the unused field
        // is reset, so a recycled row keeps no bar of an earlier bind.
        progressBar.secondaryProgress = if (isBigger) (statistic * correlationProgress).toInt() else 0
        progressBar.progress = if (isBigger) 0 else (statistic * correlationProgress).toInt()
    }

    // Scale factor that maps both teams' values onto a shared 100-point range
    private fun getCorrelationProgress(hostTeamStatistic: Int, guestTeamStatistic: Int): Double =
        if (hostTeamStatistic == 0 && guestTeamStatistic == 0) 0.0
        else TWO_TEAMS_PROGRESS_SUM / (hostTeamStatistic + guestTeamStatistic)

    private fun updateTextView(textView: TextView, statistic: Int, isBallPossession: Boolean) {
        textView.text = statistic.toPercentageString(isBallPossession)
    }
}
