/*
 * Base fragment that inflates the layout resource given to the Fragment constructor.
 */
package com.dorbeno.android.core.ui

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment<ActivityType : Activity>(
    @LayoutRes val fragmentLayoutRes: Int
) : Fragment(fragmentLayoutRes) {

    /**
     * Null while the fragment is not attached to an activity.
     */
    fun getHostActivity(): ActivityType? = activity as? ActivityType
}
