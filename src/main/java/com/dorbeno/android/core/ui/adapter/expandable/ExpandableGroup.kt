/*
 * Holds an optional title and an optional list of Parcelable items and writes them to and reads
 * them from a Parcel. writeToParcel writes the title and then either writeItems, which writes flag
 * 1, the size, the first element's class and the list, or writeNoItems, which writes flag 0 and
 * size 0. CREATOR reads the same fields in the same order through readItems. The read side always
 * builds a plain ExpandableGroup<Parcelable>, whichever subclass was written.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * Parcelable group of items with an optional title.
 */
open class ExpandableGroup<T : Parcelable>(
    open val title: String? = null,
    open val items: List<T>? = null
) : Parcelable {

    /**
     * A null list counts as 0 items.
     */
    val itemsCount: Int
        get() = items?.size ?: 0

    companion object {
        /**
         * These flags are written as the first byte of the items section. readItems compares only
         * against HAS_ITEMS_FLAG, so any other byte reads back as a null list.
         */
        const val HAS_ITEMS_FLAG: Byte = 1
        const val NOT_HAS_ITEMS_FLAG: Byte = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExpandableGroup<*>> {

            // Reads the title first to match the order in writeToParcel.
            override fun createFromParcel(src: Parcel) = ExpandableGroup<Parcelable>(
                src.readString(),
                readItems(src)
            )

            override fun newArray(size: Int): Array<ExpandableGroup<*>?> = arrayOfNulls(size)
        }

        /**
         * Reads the flag and the count before branching, so the int from writeNoItems is consumed
         * and ignored. The count only presizes the ArrayList, and readList reads the actual
         * elements. The element class is taken from the first item, and a null class gives a null
         * class loader.
         */
        private fun <T : Parcelable> readItems(parcel: Parcel): MutableList<T>? {
            val itemsFlag = parcel.readByte()
            val itemsCount = parcel.readInt()
            return if (itemsFlag == HAS_ITEMS_FLAG) {
                val list = ArrayList<T>(itemsCount)
                list.apply {
                    // an empty list is written without class info
                    val elementType = parcel.readSerializable() as Class<*>?
                    parcel.readList(this, elementType?.classLoader)
                }
            } else null
        }

        private fun <T : Parcelable> writeItems(parcel: Parcel, items: List<T>) {
            parcel.apply {
                writeByte(HAS_ITEMS_FLAG)
                writeInt(items.size)

                // This is null for an empty list, so a null is written and readItems gets a null
                // class back.
                val parcelable = items.firstOrNull()

                // write class info
                writeSerializable(parcelable?.javaClass)

                // write items data
                writeList(items)
            }
        }

        private fun writeNoItems(parcel: Parcel) {
            parcel.apply {
                writeByte(NOT_HAS_ITEMS_FLAG)
                // Keeps the same flag-plus-int layout as writeItems, so readItems can read both
                // fields before it checks the flag.
                writeInt(0)
            }
        }
    }

    override fun toString(): String {
        return "ExpandableGroup{" +
            " title='" + title + '\'' +
            ", items=" + items +
            " }"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)

        // items is open, so it is copied to a local to let the null check smart-cast it.
        val items = items
        when {
            items != null -> writeItems(dest, items)
            else -> writeNoItems(dest)
        }
    }
}
