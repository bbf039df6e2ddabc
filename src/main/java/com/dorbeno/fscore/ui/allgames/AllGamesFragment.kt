/*
 * Shows the games for a selected date by placing a week-of-games child fragment in a container,
 * with a toolbar that has a search action. onCreate sets the sport to football and the date to the
 * current moment. onActivityCreated adds the child fragment only on a fresh start and then titles
 * the toolbar. When the socket service connects, listening to all matches starts only if the
 * selected date is today.
 */
package com.dorbeno.fscore.ui.allgames

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.evsatec.app.network.SocketController
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.extension.isTodayDate
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToSearch
import java.util.Calendar

class AllGamesFragment :
    MainFragment(R.layout.fragment_all_games), FragmentUiContract, ViewPager.OnPageChangeListener {

    private lateinit var sportType: SportType
    /**
     * Set to the current time in onCreate; it builds the child fragment's tag and its argument,
     * and decides whether live listening starts.
     */
    private lateinit var selectedDate: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sportType = SportType.FOOTBALL
        selectedDate = Calendar.getInstance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu is not called, so the search action
        // would not appear.
        setHasOptionsMenu(true)
        // The non-null assertion throws at once if the layout has no toolbar; setupView looks it
        // up again to set the title.
        requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar)!!.also { setupToolbar(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation the child FragmentManager restores the week fragment by itself, so it
        // is added only when there is no saved state.
        if (savedInstanceState == null) updateViewPager()

        setupView()
    }

    override fun serviceConnected(socketController: SocketController) {
        // For any date other than today no socket subscription is made, so only today's list
        // receives live updates.
        if (isTodayDate(selectedDate.timeInMillis)) {
            socketController.startListeningAllMatches()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.all_games, menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Search is handled here and returns true; every other item goes to the superclass.
        return if (menuItem.itemId == R.id.nav_search) {
            navigateToSearch()
            true
        } else {
            super.onOptionsItemSelected(menuItem)
        }
    }

    override fun countrdownAlarm() {
        TODO("Not yet implemented")
    }

    override fun setupViewModel() {
        super<FragmentUiContract>.setupViewModel()
    }

    override fun setupView() {
        requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar)?.also {
            it.title = getString(R.string.sport_type_football)
            setupToolbar(it)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    private fun updateViewPager() {
        // The tag is "W" followed by the date's milliseconds; for example, 1000 gives "W1000". An
        // existing fragment with the same tag skips the replace, so repeated calls do not stack
        // duplicates.
        val tag = "W" + selectedDate.timeInMillis
        childFragmentManager.findFragmentByTag(tag)
            ?: childFragmentManager.beginTransaction().replace(
                R.id.games_list_container,
                WeekGamesFragment.newInstance(selectedDate.timeInMillis),
                tag
            ).commit()
    }
}
