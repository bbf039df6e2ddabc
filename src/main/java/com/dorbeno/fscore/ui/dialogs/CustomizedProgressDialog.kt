/*
 * Modal progress dialog whose content is inflated from a layout resource, a bouncing soccer layout
 * by default. onCreate sets that content and then clears the window background, so only the
 * inflated view is visible.
 */
package com.dorbeno.fscore.ui.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.dorbeno.fscore.R

class CustomizedProgressDialog constructor(context: Context, @LayoutRes private val layoutRes: Int = R.layout.dialog_with_bouncing_soccer) :
    Dialog(context) {

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(createAnimationView(layoutRes))
        setTransparentWindowBackground()
    }

    private fun setTransparentWindowBackground() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStop() {
        super.onStop()
    }

    fun showAnimatedDialog() {
        show()
    }

    /**
     * Inflating with a null root skips the layout's root layout params, and the lint warning for
     * that is suppressed.
     */
    @SuppressLint("InflateParams")
    private fun createAnimationView(@LayoutRes layoutId: Int) = View.inflate(context, layoutId, null)

}
