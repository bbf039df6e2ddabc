package com.dorbeno.app.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

/**
 * Uses scrollable tabs when the tab strip is wider than the screen.
 */
class DynamicModeTabLayout : TabLayout {

    private var defaultTabIndicator: Drawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The indicator is captured once attached, so the styled drawable can be restored after a
     * single-tab layout cleared it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        defaultTabIndicator = tabSelectedIndicator
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)

        // The first child is the tab strip; with no child there is nothing to measure and the mode
        // is left unchanged.
        val tabStrip = getChildAt(0) ?: return
        // Measured unconstrained to get the natural width of all tabs, compared against the full
        // screen width rather than this view's width.
        tabStrip.measure(0, 0)

        /**
         * Tabs wider than the screen scroll; a single tab is centered without an indicator,
         * otherwise tabs are fixed and fill the width.
         */
        val tabIndicator: Drawable?
        if (tabStrip.measuredWidth > context.resources.displayMetrics.widthPixels) {
            tabMode = MODE_SCROLLABLE
            tabGravity = GRAVITY_CENTER
            tabIndicator = defaultTabIndicator
        } else if (tabCount == 1) {
            tabMode = MODE_SCROLLABLE
            tabGravity = GRAVITY_CENTER
            tabIndicator = null
        } else {
            tabMode = MODE_FIXED
            tabGravity = GRAVITY_FILL
            tabIndicator = defaultTabIndicator
        }
        // A null indicator hides the underline; it is also null if tabs are set up before this
        // view is attached.
        setSelectedTabIndicator(tabIndicator)

    }
}
