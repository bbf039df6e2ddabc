/*
 * Turns each group and child into a view type by hashing the simple name of its runtime class. The
 * same code then picks a registered view holder factory, and an undefined holder is used when no
 * register matches. Binding wires up clicks: a group click goes to the listener before the base
 * class handles it, and a child click goes only when that child's register is clickable. The
 * register lists are read once, at the first lookup, so they must be ready by then.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.view.View
import android.view.ViewGroup
import com.dorbeno.android.core.extensions.debugOnLongClick
import com.dorbeno.android.core.extensions.orZero

/**
 * A Multi-Type Expandable Adapter.
 *
 *
 * Implementations supply [ViewHolderRegister]s through [groupViewRegisters] and
 * [childViewRegisters] respectively.
 */
abstract class MultiTypeExpandableAdapter<ChildType>(
    groups: List<ExpandableGroup<ChildType>>,
    onScrollToPosition: (Int) -> Unit = {},
    onItemClickedListener: OnItemClickListener<ChildType>? = null
) :
    MultiTypeExpandableSearchableAdapter<BaseChildViewHolder, ChildType>(groups, onScrollToPosition)
        where ChildType : ExpandableChildMarker {

    // Set from the constructor or from setOnChildItemClickListener; while null, clicks are handled
    // but not reported.
    var onItemClickedListener: OnItemClickListener<ChildType>? = null
        private set

    init {
        this.onItemClickedListener = onItemClickedListener
    }

    override fun onGroupClick(flatPos: Int): Boolean {
        // The flat adapter position is turned into a group index, so the listener gets the group
        // object; the base class result is still returned.
        val groupPos = expandableList.getUnflattenedPosition(flatPos).groupPos

        onItemClickedListener?.onGroupItemClicked(groups[groupPos])

        return super.onGroupClick(flatPos)
    }

    /**
     * Toggles all groups that match the given [comparator].
     */
    fun toggleAllGroupsWith(comparator: (ExpandableGroup<*>) -> Boolean) {
        // Temporarily disable auto scrolling
        scrollToExpandedGroup = false

        // With the flag off, each matching group toggles without scrolling to it; afterwards the
        // flag is set to true, whatever it was before.
        applyToMatchingGroups(comparator) { toggleGroup(it) }

        // Re-enable auto scrolling
        scrollToExpandedGroup = true
    }

    /**
     * An interface allowing the implementer to override [onGroupItemClicked] and [onChildItemClicked].
     * These functions have default (empty) implementations to prevent unnecessary declarations.
     */
    interface OnItemClickListener<in ChildType : ExpandableChildMarker> {
        fun onChildItemClicked(child: ChildType, group: ExpandableGroup<*>) {}

        fun onGroupItemClicked(group: ExpandableGroup<*>) {}
    }

    abstract val childViewRegisters: List<ViewHolderRegister<BaseChildViewHolder, ExpandableChildMarker>>
    abstract val groupViewRegisters: List<ViewHolderRegister<BaseGroupViewHolder, ExpandableGroup<*>>>

    // Keyed by the same hash that getGroupViewType returns; when two registers give the same key,
    // associateBy keeps the later one.
    private val groupViewRegisterMap: Map<Int, ViewHolderRegister<BaseGroupViewHolder, ExpandableGroup<*>>> by lazy {
        groupViewRegisters.associateBy { it.itemClass.simpleName.hashCode() }
    }

    private val childViewRegisterMap: Map<Int, ViewHolderRegister<BaseChildViewHolder, ExpandableChildMarker>> by lazy {
        childViewRegisters.associateBy { it.itemClass.simpleName.hashCode() }
    }

    override fun getChildViewType(position: Int, group: ExpandableGroup<*>, childIndex: Int): Int {
        // A null items list or an out-of-range index gives 0 through orZero, so that child only
        // matches a register whose key is 0.
        return group.items?.getOrNull(childIndex)?.javaClass?.simpleName?.hashCode().orZero()
    }

    override fun getGroupViewType(position: Int, group: ExpandableGroup<*>): Int {
        return group.javaClass.simpleName.hashCode()
    }

    // A view type counts as child or group only if a register has it as a key; both checks use the
    // lazily built maps.
    override fun isChild(viewType: Int) = childViewRegisterMap.keys.contains(viewType)
    override fun isGroup(viewType: Int) = groupViewRegisterMap.keys.contains(viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindChildViewHolder(
        holder: BaseChildViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        // Null when the group has no item at childIndex; the holder is then bound with null.
        val child = group.items?.getOrNull(childIndex) as? ChildType
        val childViewRegister = childViewRegisterMap[holder.itemViewType]
        // Holders created as fallbacks have no register, so no click or debug listener is set on
        // them here.
        childViewRegister?.also {
            holder.itemView.setOnChildClickListener(child, group, it.isClickable)
        }
        holder.onBindItem(childIndex, child, group)

    }

    override fun onBindGroupViewHolder(
        holder: BaseGroupViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        holder.onBindItem(group)
        holder.itemView.debugOnLongClick(group)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): BaseChildViewHolder {
        return onCreateHolder(parent, viewType, childViewRegisterMap) { UndefinedChildViewHolder(it) }
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): BaseGroupViewHolder {
        return onCreateHolder(parent, viewType, groupViewRegisterMap) { UndefinedGroupViewHolder(it) }
    }

    private fun <HolderType> onCreateHolder(
        parent: ViewGroup,
        viewType: Int,
        holders: Map<Int, ViewHolderRegister<HolderType, *>>,
        createFallbackHolder: (ViewGroup) -> HolderType
    ): HolderType {
        // An unregistered view type gets the fallback holder instead of failing.
        return holders[viewType]?.run {
            viewHolder(parent)
        } ?: createFallbackHolder(parent)
    }

    private fun View.setOnChildClickListener(
        child: ChildType?,
        group: ExpandableGroup<*>,
        isClickable: Boolean
    ) {
        // Shows debug information about the child on long click
        debugOnLongClick<ExpandableChildMarker>(child)

        // The debug long-click is set even for a null child, but a click listener is only set for
        // a non-null child.
        child ?: return

        // Passing null clears any click listener left on a recycled view by an earlier bind.
        setOnClickListener(if (isClickable) View.OnClickListener {
            onItemClickedListener?.onChildItemClicked(
                child,
                group
            )
        } else null)
    }

    fun setOnChildItemClickListener(listener: OnItemClickListener<ChildType>) {
        onItemClickedListener = listener
    }

}
