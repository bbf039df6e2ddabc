/*
 * Shows the teams of one tournament as a vertical, divided list fed by
 * TournamentDetailsTeamsViewModel. newInstance stores the tournament id in the arguments, and
 * onCreate reads it back. onActivityCreated then wires the list and swipe refresh, binds the view
 * model, and requests teams for that id and the device language. Each emitted list hides the
 * progress dialog and replaces the adapter's items. A pull to refresh calls retry, and tapping a
 * team opens its details.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.adapter.OnItemClickListener
import com.dorbeno.app.common.entity.TeamItem
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesAdapter
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToTeamDetails

class TeamsFragment : MainFragment(R.layout.fragment_items_list_with_update),
    FragmentUiContract, OnItemClickListener {

    private lateinit var viewModel: TournamentDetailsTeamsViewModel

    /**
     * Created once per fragment instance, so the same adapter is reattached whenever the view is
     * rebuilt.
     */
    private val teamsAdapter = MultiTypesAdapter()

    private lateinit var tournamentId: String

    /**
     * Kept as a single field so the same observer object is handed to reobserve each time the view
     * model is bound.
     */
    private val teamsObserver = object : Observer<List<ItemMarker>> {
        override fun onChanged(teams: List<ItemMarker>?) {
            debug(this@TeamsFragment, "teamsObserver: $teams")
            hideProgressDialog()
            updateTeams(teams)
        }
    }

    companion object {
        fun newInstance(tournamentId: String): TeamsFragment {
            val teamsFragment = TeamsFragment()
            val bundle = Bundle()
            // The key must match the lookup in onCreate.
            bundle.putString("tournamentId", tournamentId)
            teamsFragment.arguments = bundle
            return teamsFragment
        }
    }

    private fun requestTeams() {
        showProgressDialog()
        val languageIso = language()
        viewModel.request(TournamentDetailsTeamsViewModel.Params(tournamentId, languageIso))
    }

    private fun updateTeams(teams: List<ItemMarker>?) {
        // A null emission is turned into an empty list, which clears the displayed teams.
        teamsAdapter.updateItems(teams ?: emptyList())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()
        requestTeams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment built without newInstance has no id and fails here with a
        // NullPointerException.
        tournamentId = arguments?.getString("tournamentId") ?: throw NullPointerException()
    }

    override fun onItemClicked(item: ItemMarker) {
        debug(this, "onItemClicked: $item")
        when {
            (view == null) -> return
            (item is TeamItem) -> navigateToTeamDetails(
                this, item.team.id, item.team.name
            )
        }
    }

    override fun setupView() {
        val recyclerView = requireView().findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL)
        )
        teamsAdapter.setOnItemClickedListener(this)
        recyclerView.adapter = teamsAdapter

        // The lambda reads the lateinit viewModel only when the user pulls, which happens after
        // setupViewModel has assigned it.
        requireView().findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout)
            .setOnRefreshListener { viewModel.retry() }
    }

    override fun setupViewModel() {
        // Scoped to this fragment, so the view model and its data survive view recreation.
        val viewModel = ViewModelProvider(this, viewModelFactory)
            .get(TournamentDetailsTeamsViewModel::class.java)

        viewModel.teams.reobserve(viewLifecycleOwner, teamsObserver)
        viewModel.networkState.reobserve(viewLifecycleOwner, NetworkStateObserver(
            requireView().findViewById(com.dorbeno.app.R.id.swipe_refresh_layout)
        ))

        // Must be assigned before requestTeams runs, or the lateinit access throws.
        this.viewModel = viewModel
    }
}
