/*
 * Shared ArrayAdapter for spinners where every row, collapsed or dropped down, uses the same
 * layoutRes with an icon and a name. Both getView and getDropDownView go through setDataOnView,
 * which reuses the recycled view or inflates a new one. It then calls the subclass hooks
 * updateIcon and updateName with the item, which may be null. Subclasses can show a flag from
 * updateIcon through setDrawable, backed by one BitmapFlags instance built from
 * R.array.flags_array.
 */
package com.dorbeno.fscore.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R

abstract class BaseSpinnerAdapter<T>(
    context: Context,
    private val layoutRes: Int = R.layout.item_spinner,
    items: List<T>
) : ArrayAdapter<T>(context, layoutRes, items) {

    private val flags = BitmapFlags.getInstance(context, R.array.flags_array)

    private fun bindUI(view: View, item: T?) {
        view.findViewById<ImageView>(R.id.icon_image_view).updateIcon(item)
        view.findViewById<TextView>(R.id.name_text_view).updateName(item)
    }

    private fun createView(): View {
        // Inflated with no parent and without attaching, so the row gets no layout params from the
        // spinner.
        return (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            ).inflate(layoutRes, null, false)
    }

    private fun setDataOnView(
        convertView: View?,
        position: Int
    ): View {
        var localConvertView = convertView
        if (localConvertView == null) {
            localConvertView = createView()
        }
        bindUI(localConvertView, getItem(position))
        return localConvertView
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return setDataOnView(convertView, position)
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        return setDataOnView(convertView, position)
    }

    fun ImageView.setDrawable(iso: String?) {
        visibility = View.VISIBLE
        flags.setDrawableIso(this, iso, R.drawable.ic_no_img_flag)
    }

    abstract fun TextView.updateName(item: T?)

    abstract fun ImageView.updateIcon(item: T?)
}
