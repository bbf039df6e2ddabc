/*
 * Applies the same builder-based view type scheme to a paged list whose items come from getItem
 * and whose updates are diffed by the given callback. Builders are looked up by the hash of the
 * item's simple class name, with a default builder for unregistered types, and binding wires row
 * clicks before delegating to the holder.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.debugOnLongClick
import com.dorbeno.android.core.extensions.logerror
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter.ViewHolder

abstract class MultiTypePagedListAdapter(
        diffCallback: DiffUtil.ItemCallback<ItemMarker>,
        var itemsClickListener: OnItemClickListener? = null
) : PagedListAdapter<ItemMarker, ViewHolder>(diffCallback) {

    /**
     * Built on first use, so the subclass's override runs after construction.
     */
    private val itemViewBuildersMap: Map<Int, MultiTypeAdapter.ViewHolderBuilder> by lazy {
        getHolderBuilders().associateBy(MultiTypeAdapter.ViewHolderBuilder::itemType)
    }

    abstract fun getHolderBuilders(): List<MultiTypeAdapter.ViewHolderBuilder>

    val defaultBuilder = MultiTypeAdapter.ViewHolderBuilder(
            itemClass = ItemMarker::class,
            viewHolder = ::UndefinedMultiTypeViewHolder
    )

    // Falls back to the default builder when no builder is registered for the type
    private fun getBuilder(type: Int, item: ItemMarker?) = itemViewBuildersMap[type]
            ?: defaultBuilder.also { builder ->
                item?.let {
                    builder.logerror("Unregistered item type. Item = $item")
                }
            }

    /**
     * Clicks read itemsClickListener when they happen, so setting a new listener reaches rows
     * already bound.
     */
    private fun View.setOnClickListener(item: ItemMarker, isClickable: Boolean) {
        val listener = if (isClickable) View.OnClickListener {
            itemsClickListener?.onItemClicked(item)
        } else null
        setOnClickListener(listener)
        debugOnLongClick(item, ItemMarker::class.java)
    }

    /**
     * A null item, such as a placeholder, gets type 0, which resolves to the default builder
     * unless a registered itemType happens to be 0.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.javaClass?.simpleName?.hashCode() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return getBuilder(viewType, null).viewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null items are not bound, so the holder keeps whatever its previous binding set.
        getItem(position)?.let { item ->
            val builder = getBuilder(holder.itemViewType, item)
            holder.itemView.setOnClickListener(item, builder.isClickable)
            holder.onBindItem(item, builder.layoutParams)
        }
    }

    fun setOnItemClickedListener(listener: OnItemClickListener?) {
        itemsClickListener = listener
    }

    fun setOnItemClickedListener(onItemClickedCallback: (ItemMarker) -> Unit) {
        itemsClickListener = object : OnItemClickListener {
            override fun onItemClicked(item: ItemMarker) {
                onItemClickedCallback(item)
            }
        }
    }
}
