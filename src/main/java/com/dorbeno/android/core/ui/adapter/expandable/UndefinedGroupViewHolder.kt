/*
 * A group holder that inflates simple_text_item and, after the base binding runs, writes the bound
 * group's simple class name into textView.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import com.dorbeno.android.core.R

class UndefinedGroupViewHolder(parentView: ViewGroup) :
    BaseGroupViewHolder(parentView, R.layout.simple_text_item) {

    @SuppressLint("SetTextI18n")
    override fun onBindItem(item: ExpandableGroup<*>) {
        super.onBindItem(item)
        itemView.findViewById<TextView>(R.id.textView).text = "Undefined group: ${item.javaClass.simpleName}"
    }
}
