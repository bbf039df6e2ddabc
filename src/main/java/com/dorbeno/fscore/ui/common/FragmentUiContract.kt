package com.dorbeno.fscore.ui.common

/**
 * Optional setup hooks a fragment may override; both are no-ops unless overridden.
 */
interface FragmentUiContract {
  /**
   * Sets up any view customizations or specific requirements needed by the fragment.
   * Does nothing by default.
   */
  fun setupView() {}

  /**
   * Sets up the view model if needed to be used in the view or data binding.
   * Does nothing by default.
   */
  fun setupViewModel() {}
}
