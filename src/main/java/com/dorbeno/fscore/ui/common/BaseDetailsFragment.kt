/*
 * Base fragment for detail screens whose layout holds a toolbar, a parent NestedScrollView, a
 * WrappedHeightViewPager and a DynamicModeTabLayout. Each view is looked up by id when needed
 * through requireView, so these calls only work while the view exists. Subclasses call
 * setupViewPager with their adapter, then can switch pages with changeTab, while child pages can
 * scroll the outer container through onFullScroll. The toolbar goes to setupToolbar in
 * onActivityCreated, and the options menu is enabled in onViewCreated.
 */
package com.dorbeno.fscore.ui.common

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.app.customview.DynamicModeTabLayout
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.main.MainFragment

/**
 * Base details fragment hosting a [WrappedHeightViewPager]
 * together with its [DynamicModeTabLayout].
 */
open class BaseDetailsFragment(val layoutId: Int = R.layout.fragment_details)
    : MainFragment(layoutId), FragmentUiContract, OnChangeParentScrollListener {
  fun changeTab(item: Int) {
    requireView().findViewById<WrappedHeightViewPager>(R.id.details_view_pager)
        .setCurrentItem(item, true)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
    setupToolbar(toolbar)
  }

  /**
   * Passes orientation to fullScroll as its direction, then clears focus so the view focused by
   * the jump does not keep it.
   */
  override fun onFullScroll(orientation: Int) {
    requireView().findViewById<NestedScrollView>(R.id.parent_scroll_view)
        .run {
          fullScroll(orientation)
          clearFocus()
        }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setHasOptionsMenu(true)
  }

  /**
   * Since hasTabs has a default but comes before pagerAdapter, a caller keeping tabs on must pass
   * pagerAdapter by name. When hasTabs is false, the tab layout is never bound and is given false
   * through setVisibleOrGone instead.
   */
  fun setupViewPager(hasTabs: Boolean = true, pagerAdapter: BaseWrappedHeightPagerAdapter) {
    val viewPager = requireView().findViewById<WrappedHeightViewPager>(R.id.details_view_pager)

    viewPager?.let {
      it.adapter = pagerAdapter
      if (hasTabs) {
        requireView().findViewById<DynamicModeTabLayout>(R.id.details_tab_layout)
            .setupWithViewPager(it)
      } else {
        requireView().findViewById<DynamicModeTabLayout>(R.id.details_tab_layout).setVisibleOrGone(false)
      }

    }
  }
}
