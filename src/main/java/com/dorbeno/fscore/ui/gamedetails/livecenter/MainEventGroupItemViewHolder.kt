/*
 * Binds the header of a main-events group, whose title is a string resource looked up by name,
 * with the group's score appended in bold. The header takes no clicks, and onBindItem rebuilds the
 * whole title text on every bind.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.gamedetails.MainEventGroupItem
import com.dorbeno.app.ui.utils.ScoreSplineTextHelper
import com.dorbeno.fscore.R
import com.dorbeno.uds.network.domain.Score
import org.koin.core.KoinComponent

class MainEventGroupItemViewHolder(parentView: ViewGroup) : BaseGroupViewHolder(
        parentView,
        R.layout.item_game_details_main_event_header
), KoinComponent {

    private val scoresHelper = ScoreSplineTextHelper()

    /**
     * Set once at construction, since it does not depend on the bound group.
     */
    init {
        itemView.isClickable = false
        itemView.isFocusable = false
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(item: ExpandableGroup<*>) {
        super.onBindItem(item)

        // Binding expects a MainEventGroupItem; any other group type fails this cast.
        with(item as MainEventGroupItem) {
            val titleTextView = itemView.findViewById<TextView>(R.id.title_text_view)
            // The title string is resolved at bind time from its resource name in this app's
            // package.
            val builder = SpannableStringBuilder(
                    titleTextView.context.getString(
                            itemView.context.resources
                                    .getIdentifier(this.titleResName, "string", itemView.context.packageName)
                    )
            )
            // A null score appends an empty builder, leaving the plain title.
            builder.append(prepareScoreForTitle(item.score))

            itemView.findViewById<TextView>(R.id.title_text_view).text = builder
        }
    }

    private fun prepareScoreForTitle(score: Score?): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        score?.let {
            text.append(' ')
            text.append("${it.host}:${it.guest}")
            // Bold covers the whole appended part, including the leading space; e.g. host 2 and
            // guest 1 give " 2:1".
            text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

}
