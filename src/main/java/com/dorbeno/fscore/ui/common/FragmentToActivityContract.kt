/*
 * Declares the calls a fragment makes on its host activity: adding and removing
 * MainActivityListener instances, saving and reading a selected position per string tag, and
 * toolbar, bottom navigation and progress dialog control.
 */
package com.dorbeno.fscore.ui.common

import androidx.appcompat.widget.Toolbar

import com.dorbeno.app.ui.common.MainActivityListener

interface FragmentToActivityContract {
  fun addOnServiceConnectionCommunicationListener(listener: MainActivityListener)
  fun removeOnServiceConnectionCommunicationListener(listener: MainActivityListener)

  fun getSelectedPos(tag: String): Int
  fun saveSelectedPos(tag: String, pos: Int)

  //UI methods
  fun setupToolbar(toolbar: Toolbar)
  fun hideBottomNavigation()
  fun showBottomNavigation()
  fun showProgressDialog()
  fun hideProgressDialog()
}
