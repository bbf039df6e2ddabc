/*
 * Shows a team's header: the category name in bold, then the team name, in one text view, with the
 * team's image loaded into an icon view. newInstance copies the name, the optional category name
 * and the optional image path from a TeamFull into the arguments bundle. setupView reads them back
 * once the activity is created, so the fragment keeps no team object. The image path goes through
 * REST.buildImageUrl before the injected loader fetches it.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.ui.BaseFragment
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.TeamFull
import org.koin.android.ext.android.inject

class HeaderFragment : BaseFragment<MainActivity>(R.layout.fragment_team_details_header) {

    companion object {
        fun newInstance(team: TeamFull): HeaderFragment {
            val fragment = HeaderFragment()

            val args = Bundle()
            args.putString("teamName", team.name)
            // The key is stored only when a category exists. A category with a null name stores an
            // empty string, which leaves nameString empty, so neither a bold part nor a separating
            // space is shown.
            team.category?.let { args.putString("teamCategoryName", it.name.orEmpty()) }
            // Without an image the key is absent, so showIcon receives null and loads nothing.
            team.image?.let { args.putString("team", it) }

            fragment.arguments = args
            return fragment
        }
    }

    private val imageIconsLoader: ImageIconsLoader by inject()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
    }

    private fun setupView() {
        arguments?.let { arguments ->
            val nameString = SpannableStringBuilder()
            if (arguments.containsKey("teamCategoryName")) {
                nameString.append(arguments.getString("teamCategoryName"))
                // At this point the builder holds only the category. The bold span therefore
                // covers just the category, and because the span is exclusive at its end, the team
                // name appended later stays regular.
                nameString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    /*start =*/ 0,
                    nameString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The space separates the category from the name, so without a category there is none.
            if (nameString.isNotEmpty()) nameString.append(" ")
            nameString.append(arguments.getString("teamName"))
            requireView().findViewById<TextView>(R.id.name_text_view).text = nameString

            requireView().findViewById<ImageView>(R.id.icon_image_view).let {
                showIcon(it, arguments.getString("team"))
            }
        }
    }

    private fun showIcon(view: ImageView, imageUrl: Any?) {
        imageUrl?.let {
            val url = REST.buildImageUrl(it.toString())
            imageIconsLoader.loadByPath(view, url, ImageType.TEAM)
        }
    }
}
