/*
 * Keeps a mutable item list for a RecyclerView and maps each item to a view holder through a view
 * type equal to the hash of the item's runtime simple class name. Builders supplied by the
 * subclass are keyed by the same hash, and unmatched types fall back to a default builder. Binding
 * sets a row click listener when the builder allows it, then passes the item and the builder's
 * layout params to the holder.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.debugOnLongClick
import com.dorbeno.android.core.extensions.logerror
import kotlin.reflect.KClass

abstract class MultiTypeAdapter(
        items: List<ItemMarker> = listOf(),
        var itemClickedListener: OnItemClickListener? = null
) : RecyclerView.Adapter<MultiTypeAdapter.ViewHolder>() {

    abstract class ViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) : RecyclerView.ViewHolder(ViewBuilder.build(parent, layoutRes)) {
        interface LayoutParams

        open fun <ItemType : ItemMarker> onBindItem(item: ItemType, layoutParams: LayoutParams) {
            logerror("onBindItem: undefined item type. position=$adapterPosition, item=$item")
        }
    }

    /**
     * itemType defaults to the hash getItemViewType computes, so only items whose runtime class
     * has this simple name match; an item of a subclass does not.
     */
    class ViewHolderBuilder(
            itemClass: KClass<out ItemMarker>,
            val viewHolder: (parent: ViewGroup) -> ViewHolder,
            val isClickable: Boolean = false,
            val layoutParams: ViewHolder.LayoutParams = object : ViewHolder.LayoutParams {},
            val itemType: Int = itemClass.java.simpleName.hashCode()
    )

    val defaultBuilder = ViewHolderBuilder(
            itemClass = ItemMarker::class,
            viewHolder = { UndefinedMultiTypeViewHolder(it) }
    )

    /**
     * Built on first use, after subclass construction; when two builders share an itemType, the
     * later one wins.
     */
    private val holderRegistersMap by lazy {
        getHolderBuilders().associateBy(ViewHolderBuilder::itemType)
    }

    abstract fun getHolderBuilders(): List<ViewHolderBuilder>

    private var _items: MutableList<ItemMarker> = items.toMutableList()

    override fun getItemCount() = _items.size

    override fun getItemViewType(position: Int) = _items[position].javaClass.simpleName.hashCode()

    val items: List<ItemMarker>
        get() = _items

    // Falls back to the default builder when no builder is registered for the type
    private fun getBuilder(type: Int, item: ItemMarker?) = holderRegistersMap[type] ?: defaultBuilder.also { builder ->
        item?.let {
            builder.logerror("Undefined holder layout. Item=$it")
        }
    }

    /**
     * Passing null for non-clickable rows clears a listener left from a recycled binding; clicks
     * read itemClickedListener at the moment they happen.
     */
    private fun View.setOnClickListener(item: ItemMarker, isClickable: Boolean) {
        val listener = if (isClickable) View.OnClickListener {
            itemClickedListener?.onItemClicked(item)
        } else null
        setOnClickListener(listener)
        debugOnLongClick(item, ItemMarker::class.java)
    }

    /**
     * No item is known here, so a missing builder is only logged at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = getBuilder(viewType, null).viewHolder(parent)


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = _items[position]
        val builder = getBuilder(holder.itemViewType, item)
        holder.itemView.setOnClickListener(item, builder.isClickable)
        holder.onBindItem(item, builder.layoutParams)
    }

    /**
     * Negative or past-the-end positions append; on an empty list (lastIndex -1) position 0
     * appends at 0, and the real index is what gets notified.
     */
    fun addItem(position: Int, item: ItemMarker) {
        debug("addItem: $position -> $item")
        val lastPos = _items.lastIndex
        (if (position < 0 || lastPos < position) {
            _items.add(item)
            _items.lastIndex
        } else {
            _items.add(position, item)
            position
        }).also(::notifyItemInserted)
    }

    fun removeItem(position: Int) {
        val lastPos = _items.lastIndex
        // Out-of-range positions are logged and ignored.
        if (position < 0 || lastPos < position) {
            logerror("removeItem: item on undefined position: $position")
        } else {
            _items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removeOnItemClickedListener() {
        itemClickedListener = null
    }

    fun setOnItemClickedListener(listener: OnItemClickListener?) {
        itemClickedListener = listener
    }

    fun setOnItemClickedListener(onItemClickedCallback: (ItemMarker) -> Unit) {
        itemClickedListener = object : OnItemClickListener {
            override fun onItemClicked(item: ItemMarker) {
                onItemClickedCallback(item)
            }
        }
    }

    fun updateItems(items: List<ItemMarker>) {
        // Copies the list so the caller's later edits don't leak in, then requests a full rebind.
        _items = items.toMutableList()
        notifyDataSetChanged()
    }
}
