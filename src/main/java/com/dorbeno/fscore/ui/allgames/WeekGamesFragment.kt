/*
 * Builds a pager of per-day game lists around the date given to newInstance, with a tab strip
 * whose last tab opens a date picker. The date travels in the arguments bundle. setupView builds a
 * new WeekGamesPagerAdapter from it each time the activity is created. A date chosen in the picker
 * comes back to onDateSet, which posts it to the shared state repository and leaves this pager's
 * pages as they are.
 */
package com.dorbeno.fscore.ui.allgames

import android.app.DatePickerDialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.viewpager.widget.ViewPager
import com.dorbeno.app.customview.DynamicModeTabLayout
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.repos.FscoreStateRepository
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.dialogs.DatePickerDialogFragment
import com.dorbeno.fscore.ui.main.MainFragment
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject
import java.util.Calendar

/**
 * Tabs of the days around the given date, opened on that date, and a last tab whose calendar
 * picks any other date. The parent hears the pager's page changes when it listens for them.
 */
class WeekGamesFragment : MainFragment(R.layout.fragment_week_games), FragmentUiContract,
    DatePickerDialog.OnDateSetListener {

    private val stateRepository: FscoreStateRepository by inject()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        // A restored pager comes back on the page it showed.
        if (savedInstanceState == null) {
            // DAYS_AROUND is 3, so the pages run 0..7: pages 0-2 are the days before the date,
            // page 3 is the date itself, pages 4-6 are the days after, and page 7 is the picker
            // tab.
            requireView().findViewById<ViewPager>(R.id.week_games_view_pager).currentItem = WeekGamesPagerAdapter.DAYS_AROUND
        }
    }

    override fun setupView() {
        val viewPager = requireView().findViewById<ViewPager>(R.id.week_games_view_pager)
        // Both calls throw when the fragment was not created through newInstance, because
        // arguments are only set there.
        viewPager.adapter = WeekGamesPagerAdapter(requireContext(), childFragmentManager, requireArguments().getLong(ARG_DATE))
        (parentFragment as? ViewPager.OnPageChangeListener)?.let(viewPager::addOnPageChangeListener)

        requireView().findViewById<DynamicModeTabLayout>(R.id.week_games_tab_layout).apply {
            setupWithViewPager(viewPager)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Selecting a tab and reselecting it run the same check. The picker therefore
                // opens both when the user moves to the last tab and when they tap it again while
                // it is already shown.
                override fun onTabSelected(tab: TabLayout.Tab) = onTabReselected(tab)

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {
                    if (tab.position == WeekGamesPagerAdapter.SELECTED_DATE_ITEM) {
                        DatePickerDialogFragment.show(childFragmentManager, this@WeekGamesFragment)
                    }
                }
            })
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Calendar.getInstance starts from the current moment, so the picked day keeps the current
        // time of day. The zero-based month from DatePicker matches what Calendar.set expects.
        stateRepository.postSelectedDate(Calendar.getInstance().apply { set(year, month, dayOfMonth) })
    }

    companion object {
        private const val ARG_DATE = "date"

        fun newInstance(date: Long) = WeekGamesFragment().apply {
            arguments = Bundle().apply { putLong(ARG_DATE, date) }
        }
    }
}
