/*
 * Base holder whose subclasses supply a Button via getButton; bindButton sets its text from a
 * string resource and routes its clicks to the given callback.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

abstract class ButtonViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutRes: Int
) : MultiTypeAdapter.ViewHolder(parent, layoutRes) {

    fun bindButton(@StringRes titleStringRes: Int, onShowMoreClicked: () -> Unit) = with(getButton()) {
        setText(titleStringRes)
        setOnClickListener {
            onShowMoreClicked()
        }
    }

    abstract fun getButton(): Button
}
