package com.dorbeno.auth.ui

import android.app.Activity
import com.dorbeno.android.core.ui.BaseFragment

/** The activity that hosts this fragment; null when it is detached or hosted elsewhere. */
val <A : Activity> BaseFragment<A>.mainActivity: A?
    get() = getHostActivity()
