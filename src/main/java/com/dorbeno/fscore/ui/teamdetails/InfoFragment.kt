/*
 * Shows a team's coach and, when the view model allows it, the arena's name, capacity and city.
 * newInstance stores the team id, and onActivityCreated reads it before building the view model.
 * The view model's team-updates stream is observed with the view lifecycle owner, so each emitted
 * TeamFull redraws the views through updateUI.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.extensions.viewModel
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.TeamFull

class InfoFragment : ViewModelFragment<MainActivity>(R.layout.fragment_team_details_info),
    FragmentUiContract {

    companion object {
        fun newInstance(teamId: String): InfoFragment {
            val infoFragment = InfoFragment()

            val args = Bundle()
            args.putString("teamId", teamId)
            infoFragment.arguments = args

            return infoFragment
        }
    }

    private lateinit var teamId: String

    private lateinit var viewModel: TeamInfoViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws when the fragment was created without the arguments newInstance puts in.
        teamId = arguments?.getString("teamId")!!
        setupViewModel()
    }

    override fun setupViewModel() {
        viewModel = viewModel(viewModelFactory) {
            // The observer is tied to viewLifecycleOwner rather than to the fragment itself.
            subscribeOnTeamUpdates().reobserve(viewLifecycleOwner, teamObserver)
        }
    }

    /**
     * Null emissions are ignored, so the previously shown values stay on screen.
     */
    private val teamObserver = Observer<TeamFull> {
        debug("teamObserver: $it")
        it?.let { team -> updateUI(team) }
    }

    private fun updateUI(team: TeamFull) {
        // A missing coach name shows empty text rather than the word null.
        requireView().findViewById<TextView>(R.id.coach_text_view).text = team.manager.name ?: ""

        val needShowArenaSection = viewModel.isNeedShowArenaSection(team)
        // When the section is hidden, its text views keep whatever an earlier team set; only the
        // section's visibility changes.
        if (needShowArenaSection) {
            requireView().findViewById<TextView>(R.id.stadium_text_view).text = team.venue.name
            requireView().findViewById<TextView>(R.id.capacity_text_view).text =
                team.venue.capacity.toString()
            requireView().findViewById<TextView>(R.id.city_text_view).text = team.venue.city
        }
        // Each update shows or hides the section, so a later update that allows it shows it again.
        requireView().findViewById<LinearLayout>(R.id.arena_section).setVisibleOrGone(needShowArenaSection)
    }
}
