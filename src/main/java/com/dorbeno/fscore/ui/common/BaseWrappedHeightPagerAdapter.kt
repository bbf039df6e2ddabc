/*
 * Pager adapter whose pages are the values of the mutable fragments map, read by index rather than
 * by key. Position 1 therefore means the second map entry, whatever its key. The adapter stores
 * the last primary page in currentPosition, which stays -1 until the pager first calls
 * setPrimaryItem.
 */
package com.dorbeno.fscore.ui.common

import android.content.res.Resources
import android.view.ViewGroup

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager adapter backed by a map of fragments that keeps track of the
 * currently shown (primary) position.
 */
abstract class BaseWrappedHeightPagerAdapter(val resources: Resources,
                                             fragmentManager: FragmentManager)
  : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  var fragments = ArrayMap<Int, Fragment>()
  /**
   * Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only this page's fragment is resumed.
   */
  var currentPosition = -1
    private set

  override fun getCount(): Int {
    return fragments.size
  }

  override fun getItem(position: Int): Fragment {
    return fragments.valueAt(position)
  }

  override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
    super.setPrimaryItem(container, position, obj)
    if (position != currentPosition) {
      currentPosition = position
    }
  }

}
