/*
 * Maps each group and child item class of the expandable lists to the view holder that draws it.
 * It hands a shared favourite-id set and the click listeners to the holders that need them. The
 * two register lists reach MultiTypeExpandableAdapter through overridden properties, while the
 * starting list and the scroll callback go to its constructor. The favourite set is created once
 * and passed by reference into every GameChildItemViewHolder. updateFavoriteGamesIds rewrites that
 * set in place and then asks for a full rebind, so existing rows pick up new stars without new
 * holders.
 */
package com.dorbeno.fscore.ui.common

import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.android.core.ui.adapter.expandable.ViewHolderRegister
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.common.entity.LineupGroupItem
import com.dorbeno.app.common.entity.OnLaunchTournamentItem
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.common.entity.favorites.FavoritesTournamentGroupItem
import com.dorbeno.app.common.entity.teamdetails.SquadChildItem
import com.dorbeno.app.common.entity.teamdetails.TeamGameChildItem
import com.dorbeno.fscore.ui.favorites.FavoritesTournamentGroupItemViewHolder
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.fscore.ui.teamdetails.GamesTournamentGroupItemViewHolder
import com.dorbeno.fscore.ui.teamdetails.TeamDetailsSquadViewHolder
import com.dorbeno.fscore.ui.teamdetails.TeamGameViewHolder
import com.dorbeno.app.common.entity.search.SearchHeaderGroupItem
import com.dorbeno.app.common.entity.search.SearchTeamChildItem
import com.dorbeno.app.common.entity.search.SearchTournamentChildItem
import com.dorbeno.fscore.ui.search.SearchHeaderGroupItemViewHolder
import com.dorbeno.fscore.ui.search.SearchTeamChildItemViewHolder
import com.dorbeno.fscore.ui.search.SearchTournamentChildItemViewHolder
import com.dorbeno.app.common.entity.gamedetails.LineupChildItem
import com.dorbeno.app.common.entity.gamedetails.MainEventChildItem
import com.dorbeno.app.common.entity.gamedetails.MainEventGroupItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceCommonGameChildItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceGameChildItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceTournamentGroupItem
import com.dorbeno.fscore.ui.gamedetails.livecenter.GameDetailsLineupsViewHolder
import com.dorbeno.fscore.ui.gamedetails.livecenter.LineupGroupItemViewHolder
import com.dorbeno.fscore.ui.gamedetails.livecenter.MainEventChildItemViewHolder
import com.dorbeno.fscore.ui.gamedetails.livecenter.MainEventGroupItemViewHolder
import com.dorbeno.fscore.ui.gamedetails.livecenter.f2f.FaceToFaceTournamentGroupItemViewHolder
import com.dorbeno.fscore.ui.gamedetails.livecenter.f2f.FaceToFaceViewHolder

/**
 * The expandable adapter of every list screen: each group and child item class of the lists is
 * registered with its view holder. Game rows show the favourite star from the ids given to
 * [updateFavoriteGamesIds] and pass star clicks to [onFavoriteClickListener]; the "open
 * tournament" row calls [onTournamentClickListener]; [onScrollToPosition] is told the position of
 * a group when it expands.
 */
class MultiTypesExpandableAdapter(
    private val onFavoriteClickListener: OnFavoriteClickListener? = null,
    private val onTournamentClickListener: OnTournamentClickListener? = null,
    onScrollToPosition: (Int) -> Unit = {}
) : MultiTypeExpandableAdapter<ExpandableChildMarker>(emptyList(), onScrollToPosition) {

    // Holders receive this set object itself, not a copy. It must therefore be cleared and
    // refilled in place; swapping in a new set would leave already created game holders reading
    // the old one.
    private val favoriteGamesIds = HashSet<String>()

    // None of the group registers passes isClickable; only child rows are marked clickable here.
    override val groupViewRegisters: List<ViewHolderRegister<BaseGroupViewHolder, ExpandableGroup<*>>> = listOf(
        ViewHolderRegister(TournamentGroupItem::class.java, { TournamentGroupItemViewHolder(it) }),
        ViewHolderRegister(FavoritesTournamentGroupItem::class.java, { FavoritesTournamentGroupItemViewHolder(it) }),
        ViewHolderRegister(HeaderGroupItem::class.java, { HeaderGroupItemViewHolder(it) }),
        ViewHolderRegister(GamesTournamentGroupItem::class.java, { GamesTournamentGroupItemViewHolder(it) }),
        ViewHolderRegister(SearchHeaderGroupItem::class.java, { SearchHeaderGroupItemViewHolder(it) }),
        ViewHolderRegister(MainEventGroupItem::class.java, { MainEventGroupItemViewHolder(it) }),
        ViewHolderRegister(LineupGroupItem::class.java, { LineupGroupItemViewHolder(it) }),
        ViewHolderRegister(FaceToFaceTournamentGroupItem::class.java, { FaceToFaceTournamentGroupItemViewHolder(it) })
    )

    // Five child registers are clickable: game rows, both search rows and both face-to-face rows.
    // FaceToFaceViewHolder serves two item classes. The tournament launch row is not marked
    // clickable; it wires its own button to onTournamentClickListener.
    override val childViewRegisters: List<ViewHolderRegister<BaseChildViewHolder, ExpandableChildMarker>> = listOf(
        ViewHolderRegister(
            GameChildItem::class.java,
            { GameChildItemViewHolder(it, favoriteGamesIds, onFavoriteClickListener) },
            isClickable = true
        ),
        ViewHolderRegister(OnLaunchTournamentItem::class.java, { OnLaunchTournamentItemViewHolder(it, onTournamentClickListener) }),
        ViewHolderRegister(TeamGameChildItem::class.java, { TeamGameViewHolder(it) }),
        ViewHolderRegister(SquadChildItem::class.java, { TeamDetailsSquadViewHolder(it) }),
        ViewHolderRegister(SearchTeamChildItem::class.java, { SearchTeamChildItemViewHolder(it) }, isClickable = true),
        ViewHolderRegister(SearchTournamentChildItem::class.java, { SearchTournamentChildItemViewHolder(it) }, isClickable = true),
        ViewHolderRegister(MainEventChildItem::class.java, { MainEventChildItemViewHolder(it) }),
        ViewHolderRegister(LineupChildItem::class.java, { GameDetailsLineupsViewHolder(it) }),
        ViewHolderRegister(FaceToFaceGameChildItem::class.java, { FaceToFaceViewHolder(it) }, isClickable = true),
        ViewHolderRegister(FaceToFaceCommonGameChildItem::class.java, { FaceToFaceViewHolder(it) }, isClickable = true)
    )

    /**
     * Marks the games whose ids are in [ids] as favourites and redraws the rows.
     */
    fun updateFavoriteGamesIds(ids: List<String>) {
        // Clearing before adding makes this a replacement rather than a merge: an id missing from
        // [ids] loses its star, and duplicate ids collapse. For example, a set of {a, b} with ids
        // [b, c, c] becomes {b, c}.
        favoriteGamesIds.clear()
        favoriteGamesIds.addAll(ids)
        // Rows are not told which ids changed, so a full rebind is what makes the visible stars
        // follow the new set.
        notifyDataSetChanged()
    }
}
