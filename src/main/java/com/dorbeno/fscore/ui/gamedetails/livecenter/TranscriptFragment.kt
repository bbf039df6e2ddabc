/*
 * Shows a game's transcript events in a RecyclerView, either as a full list or as a short overview
 * with a show-more button. Arguments set by newInstance are read in onActivityCreated before the
 * view model is wired, because both observers depend on launchMode. Each game update from the view
 * model leads to a new transcript request: a limited one in SHORT mode, or a full one behind a
 * progress dialog otherwise. Each transcript emission is copied into the adapter, with a show-more
 * row appended in SHORT mode, and the progress dialog is hidden. The parent fragment, taken in
 * onAttach, gets the show-more tab switch.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.common.entity.LaunchMode
import com.dorbeno.app.common.entity.ShowMoreButtonItem
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesAdapter
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.uds.network.domain.Game

internal class TranscriptFragment :
    MainFragment(R.layout.fragment_game_details_transcript),
    FragmentUiContract {

  companion object {
    /**
     * In SHORT mode this is the count passed to request, and the adapter then shows the returned
     * items plus one show-more row.
     */
    const val OVERVIEW_LIMIT_COUNT = 5

    fun newInstance(
        gameId: String,
        launchMode: LaunchMode = LaunchMode.FULL
    ) = TranscriptFragment()
        .apply {
          // Keys here must match those read back in onActivityCreated, or the non-null assertions
          // there throw.
          arguments = Bundle().apply {
            putString("gameId", gameId)
            putSerializable("launchMode", launchMode)
          }
        }
  }

  private lateinit var viewModel: GameDetailsTranscriptViewModel

  private val transcriptsAdapter = MultiTypesAdapter()

  private lateinit var gameId: String
  private lateinit var launchMode: LaunchMode

  private var onChangeTabListener: OnChangeTabListener? = null

  private val transcriptObserver = object : Observer<List<ItemMarker>> {
    override fun onChanged(rawTranscriptItems: List<ItemMarker>?) {
      this@TranscriptFragment.debug("statisticObserver: $rawTranscriptItems")
      updateTranscript(rawTranscriptItems as MutableList<ItemMarker>)
    }
  }

  private val gameUpdateObserver = object : Observer<Game> {
    override fun onChanged(game: Game?) {
      this@TranscriptFragment.debug("gameUpdateObserver: $game")
      // Null games are ignored, so no request is made until a real game arrives.
      game?.let { requestData(game) }
    }
  }

  private fun requestData(game: Game) {
    // SHORT mode shows no progress dialog, but updateTranscript still hides it on every emission
    // in either mode.
    if (launchMode == LaunchMode.SHORT) {
      viewModel.request(OVERVIEW_LIMIT_COUNT, game)
    } else {
      showProgressDialog()
      viewModel.request(game)
    }
  }

  private fun updateTranscript(rawTranscriptItems: List<ItemMarker>) {
    // Copying leaves the observed list untouched when the show-more row is appended.
    val transcriptItems = ArrayList(rawTranscriptItems)

    if (launchMode == LaunchMode.SHORT) {
      // The button asks the parent to switch to the full transcript tab; with no parent listener
      // the tap does nothing.
      transcriptItems += ShowMoreButtonItem {
        onChangeTabListener?.onChangeTab(TabType.TRANSCRIPT)
      }
    }

    transcriptsAdapter.updateItems(transcriptItems)

    hideProgressDialog()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // These must be set before setupViewModel, since the observers read launchMode as soon as data
    // arrives.
    arguments?.run {
      gameId = getString("gameId")!!
      launchMode = (getSerializable("launchMode") as LaunchMode?)!!
    }
    setupView()
    setupViewModel()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    try {
      // A null parent gives a null listener, while a parent that does not implement the interface
      // throws a ClassCastException with a clearer message.
      onChangeTabListener = parentFragment as OnChangeTabListener?
    } catch (e: ClassCastException) {
      throw ClassCastException("$context must implement OnChangeTabListener")
    }
  }

  override fun setupView() {
    view!!.findViewById<RecyclerView>(com.dorbeno.app.R.id.events_recycler_view).run {
      layoutManager = LinearLayoutManager(context)
      addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
      adapter = transcriptsAdapter
    }
  }

  override fun setupViewModel() {
    viewModel = ViewModelProvider(this, viewModelFactory).get(GameDetailsTranscriptViewModel::class.java)
    viewModel.transcript.reobserve(viewLifecycleOwner, transcriptObserver)
    viewModel.subscribeOnGameUpdates()
        .reobserve(viewLifecycleOwner, gameUpdateObserver)
  }
}
