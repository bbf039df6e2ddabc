/*
 * Abstract RecyclerView holder type for child rows of an expandable list; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
