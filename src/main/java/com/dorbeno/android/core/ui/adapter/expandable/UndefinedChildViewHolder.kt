/*
 * A child holder that inflates simple_text_item and, after the base binding runs, writes the
 * simple class names of the bound child and its group into textView. It prints null when the child
 * is null.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import com.dorbeno.android.core.R

class UndefinedChildViewHolder(parentView: ViewGroup) :
    BaseChildViewHolder(parentView, R.layout.simple_text_item) {

    @SuppressLint("SetTextI18n")
    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        super.onBindItem(childPosition, item, root)
        itemView.findViewById<TextView>(R.id.textView).text =
            "Undefined item: ${item?.javaClass?.simpleName}, group: ${root.javaClass.simpleName}"
    }
}
