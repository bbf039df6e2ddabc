/*
 * Shows a tournament header made of the category name in bold, then the tournament name, plus a
 * flag icon picked by the category ISO code. newInstance stores the three strings in the arguments
 * bundle. onActivityCreated first gets the BitmapFlags instance and then calls setupView, which
 * reads those strings back under the same keys. showIcon hands the view and the ISO code to flags.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.ui.BaseFragment
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity

class HeaderFragment : BaseFragment<MainActivity>(R.layout.fragment_tournament_details_header), FragmentUiContract {

    companion object {
        /**
         * The keys written here must match the ones setupView reads. A missing ISO entry would
         * make the icon!! in setupView throw.
         */
        fun newInstance(
            name: String,
            categoryName: String,
            categoryIso: String
        ): HeaderFragment {
            return HeaderFragment().apply {
                arguments = Bundle().apply {
                    putString("tournamentOverviewName", name)
                    putString("tournamentOverviewCategory", categoryName)
                    putString("tournamentOverviewCategoryIso", categoryIso)
                }
            }
        }
    }

    /**
     * Assigned in onActivityCreated just before setupView. showIcon reads it, so calling setupView
     * earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var flags: BitmapFlags

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // context!! needs the fragment to be attached, which holds by the time onActivityCreated
        // runs.
        flags = BitmapFlags.getInstance(
            context!!,
            R.array.flags_array
        )
        setupView()
    }

    override fun setupView() {
        arguments?.let {
            // Bold category name followed by the tournament name
            val categoryName = SpannableStringBuilder(it.getString("tournamentOverviewCategory"))
            // The span covers only the category text, because it is set before anything is
            // appended. SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at the end from joining it. For
            // example, category "England" gets a span over 0..7, and the appended " Premier
            // League" stays regular weight.
            categoryName.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                categoryName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            categoryName.append(' ')
            categoryName.append(it.getString("tournamentOverviewName"))
            view!!.findViewById<TextView>(com.dorbeno.app.R.id.name_text_view).setText(categoryName)

            val icon = it.getString("tournamentOverviewCategoryIso")
            // icon!! throws if the arguments lack the ISO entry.
            showIcon(view!!.findViewById<ImageView>(com.dorbeno.app.R.id.icon_image_view), icon!!)
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun showIcon(iconView: ImageView, iso: String) {
        flags.setDrawableIso(iconView, iso, R.drawable.ic_no_tournament_icon)
    }
}
