/*
 * Extends BaseFragment with a ViewModel factory from Koin for subclasses that build view models.
 */
package com.dorbeno.android.core.ui

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.inject

abstract class ViewModelFragment<ActivityType : Activity>(
    fragmentLayoutRes: Int
) : BaseFragment<ActivityType>(fragmentLayoutRes) {

    /**
     * Resolved lazily from Koin on first access.
     */
    val viewModelFactory: ViewModelProvider.Factory by inject()
}
