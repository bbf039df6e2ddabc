/*
 * Inflates a layout resource for a list row, using the parent for context and layout params.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object ViewBuilder {

    fun build(parent: ViewGroup, @LayoutRes layoutRes: Int): View {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent only
        // supplies layout params.
        return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    }
}
