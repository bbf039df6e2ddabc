/*
 * Builds a styled title that joins a text prefix and a "host - guest" score with two spaces. The
 * score can go on either side and can be wrapped in brackets. Each side's digits are coloured
 * separately, and the winning side gets the green accent. Colours are looked up by resource name
 * at runtime, so the host app must define colorPrimary and colorAccentGreen.
 */
package com.dorbeno.app.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.dorbeno.uds.network.domain.Score

class ScoreSplineTextHelper {

    fun createScoredTitle(
        context: Context,
        score: Score?,
        scorePrefix: String = "",
        leftAlignment: Boolean = false,
        withBrackets: Boolean = false
    ): SpannableString {
        // With no score, only the prefix is returned, without the divider or any spans.
        if (score == null) return SpannableString(scorePrefix)

        @SuppressLint("DiscouragedApi") @ColorInt
        val primaryColor = ContextCompat.getColor(
            context,
            context.resources.getIdentifier("colorPrimary", "color", context.packageName)
        )
        @SuppressLint("DiscouragedApi")
        val clrAccentGreen = ContextCompat.getColor(
            context,
            context.resources.getIdentifier("colorAccentGreen", "color", context.packageName)
        )
        // On a draw, neither score exceeds the other, so both sides use the primary colour.
        @ColorInt
        val homeTeamScoreColor = if (score.host > score.guest) clrAccentGreen else primaryColor

        @ColorInt
        val guestTeamScoreColor = if (score.guest > score.host) clrAccentGreen else primaryColor

        val leftScoreBracker = if (withBrackets) LEFT_SCORE_BRACKET else ""
        val rightScoreBracker = if (withBrackets) RIGHT_SCORE_BRACKET else ""

        val formattedScore =
            "$leftScoreBracker${score.host}$SCORES_DIVIDER${score.guest}$rightScoreBracker"


        val prefixText = if(leftAlignment) {
            formattedScore
        } else {
            scorePrefix
        }

        val suffixText = if(leftAlignment) {
            scorePrefix
        } else {
            formattedScore
        }

        val titleScoreText = "$prefixText$SCORE_PREFIX_DIVIDER$suffixText"

        val title = SpannableString(titleScoreText)

        // For example, prefix "Goals" with score 2-1, no brackets and right alignment gives "Goals
        // 2 - 1". The score starts at 5+2+0 = 7 and the guest digit at 7+1+3 = 11. With
        // leftAlignment and brackets, "(2 - 1)  Goals" starts at 1 and the guest digit is at 5.
        val scoreStartIndex = if(leftAlignment) {
            leftScoreBracker.length
        } else {
            scorePrefix.length + SCORE_PREFIX_DIVIDER.length + leftScoreBracker.length
        }
        val guestScoreSymbolStartIndex = scoreStartIndex + score.host.toString().length + SCORES_DIVIDER.length

        // Colorize only digits without brackets
        title.setSpan(
            ForegroundColorSpan(homeTeamScoreColor),
            scoreStartIndex,
            scoreStartIndex + score.host.toString().length,
            0
        )

        title.setSpan(
            ForegroundColorSpan(guestTeamScoreColor),
            guestScoreSymbolStartIndex,
            guestScoreSymbolStartIndex + score.guest.toString().length,
            0
        )

        // The larger size covers the whole score, divider included, and is applied only to scores
        // without brackets.
        if (!withBrackets) {
            title.setSpan(
                AbsoluteSizeSpan(SCORES_TEXT_SIZE_DP, true),
                scoreStartIndex,
                scoreStartIndex + formattedScore.length,
                0
            )
        }

        return title
    }

    companion object {
        private const val SCORE_PREFIX_DIVIDER = "  "
        private const val LEFT_SCORE_BRACKET = "("
        private const val RIGHT_SCORE_BRACKET = ")"
        private const val SCORES_DIVIDER = " - "
        private const val SCORES_TEXT_SIZE_DP = 16
    }
}
