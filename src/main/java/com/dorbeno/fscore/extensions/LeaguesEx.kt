/*
 * Flattens a leagues response into one list of display rows for a sectioned league list. Top
 * tournaments come first under a TOP header, in ascending topIndex order. Next, each entry of
 * others adds an ALPHABET header for its letter, followed by one group row per category holding
 * that category's leagues. A section whose source is null or empty adds no rows, so a response
 * with neither section gives an empty list.
 */
package com.dorbeno.fscore.extensions

import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.common.entity.TournamentHeaderItem
import com.dorbeno.app.common.entity.leagues.LeagueGroupItem
import com.dorbeno.app.common.entity.leagues.LeagueHeaderItem
import com.dorbeno.app.common.entity.leagues.LeagueItem
import com.dorbeno.uds.network.api.GetLeaguesResponse
import com.dorbeno.uds.network.domain.Category
import com.dorbeno.uds.network.domain.Tournament

fun GetLeaguesResponse.toTournamentsGroup(): List<TournamentGroupItem> = ArrayList<TournamentGroupItem>().apply {
    if (!top.isNullOrEmpty()) {
        add(TournamentHeaderItem(TournamentGroupItem.Type.TOP))
        // sortedBy is stable, so tournaments with equal topIndex keep their response order.
        top!!.sortedBy { tor ->
            tor.topIndex
        }.forEach { tor ->
            add(LeagueHeaderItem(tor))
        }
    }
    if (!others.isNullOrEmpty()) {
        // One builder is shared by every sortKey call and cleared first each time; each call still
        // returns a new String.
        val builder = StringBuilder()

        // Titles for which addAdditionalCodeIfEnglish is true get a '\uffff' prefix,
        // titles starting with a digit get one more, so both sort after the rest.
        fun sortKey(title: String): String {
            builder.clear()
            builder.append(if (addAdditionalCodeIfEnglish(title)) '\uffff' else "")
            if (title[0].isDigit()) {
                builder.append('\uffff')
            }
            builder.append(title)
            return builder.toString()
        }

        // Sections appear in the iteration order of others, and each section adds its header
        // before its groups.
        others!!.forEach { (letter, list) ->
            add(TournamentHeaderItem(TournamentGroupItem.Type.ALPHABET, Category("", "", letter)))
            // groupBy keeps categories in the order they first appear in list, and that order
            // becomes the group order.
            val groups = list.groupBy { it.category }.filter { !it.value.isNullOrEmpty() }.mapValues { tors ->
                tors.value.map { tor ->
                    LeagueItem(tor.id, tor.category.iso, tor.name)
                }.sortedWith(Comparator { first, second ->
                    val firstKey = sortKey(first.title)
                    compareValues(firstKey, sortKey(second.title))
                })
            }
            addAll(groups.map {
                LeagueGroupItem(it.key.name, it.key, it.key.name, it.value)
            })
        }
    }
}
