/*
 * Pull-to-refresh variant of the face-to-face screen. Swiping the refresh layout sends a game
 * request through GameDetailsViewModel, its network state is handed to a NetworkStateObserver
 * built on the same layout, and each game event is saved to the repository only the first time it
 * is handled. setupViewModel reads view!!, so it must run once the fragment's view exists.
 * Instances are created through newInstance.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.f2f

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import shared.util.bundle.factory.BundleFactory
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.common.entity.LaunchMode
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.gamedetails.GameDetailsViewModel
import com.dorbeno.fscore.ui.main.MainFragment

class FaceToFaceFragment : BaseFaceToFaceFragment(R.layout.fragment_game_details_f2f_with_update) {

    private lateinit var gameViewModel: GameDetailsViewModel

    override fun setupViewModel() {
        super.setupViewModel()

        // Scoped to this fragment and built with the base class's viewModelFactory.
        gameViewModel = ViewModelProvider(this, viewModelFactory).get(GameDetailsViewModel::class.java)

        gameViewModel.networkState.reobserve(viewLifecycleOwner, NetworkStateObserver(view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout)))
        // The reloaded game goes to the shared state, from which every tab of the game shows it.
        gameViewModel.game.reobserve(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { gameViewModel.saveGameIntoRepo(it) }
        })
    }

    override fun setupView() {
        super.setupView()

        // Only this variant turns the gesture on; each swipe re-requests the game with the current
        // language().
        view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout).apply {
            isEnabled = true
            setOnRefreshListener { requestGame() }
        }
    }

    private fun requestGame() {
        gameViewModel.request(GameDetailsViewModel.Params(gameId, language()))
    }

    companion object {

        fun newInstance(gameId: String): FaceToFaceFragment =
                FaceToFaceFragment().apply {
                    // The same two argument keys as the preview variant; only the launch mode
                    // differs, FULL here.
                    arguments = BundleFactory.newBundle("gameId", gameId)
                            .apply { putSerializable("launchMode", LaunchMode.FULL) }
                }
    }
}
