/*
 * Sizes a ViewPager to one chosen page: updateHeight stores the view and requests layout, then
 * onMeasure measures that view and forces its height as an exact spec.
 */
package com.dorbeno.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

class WrappedHeightViewPager : ViewPager {
    private var currentView: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Before any updateHeight call there is no page to follow, so normal ViewPager measuring
        // applies.
        if (currentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        var height = 0
        currentView?.let {
            it.measure(widthMeasureSpec, heightMeasureSpec)
            val h = it.measuredHeight
            if (h > height) height = h
            // For example, a page measuring 300px yields an EXACTLY 300 spec, so the pager itself
            // becomes 300px tall.
            val newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, newHeightSpec)
        }
    }

    fun updateHeight(currentView: View) {
        this.currentView = currentView
        requestLayout()
    }
}
