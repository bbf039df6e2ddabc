package com.dorbeno.android.core.extensions

import android.os.Parcel

/**
 * Int.MIN_VALUE marks null, so writing that real value reads back as null.
 */
const val NULL_INT_VALUE = Int.MIN_VALUE

/**
 * Read a list of a concrete type from a Parcel.
 * @param T Concrete class type of the list objects. Should be provided implicitly if parameter is not used.
 * @return A mutable list of the de-marshalled objects.
 */
inline fun <reified T> Parcel.readMutableList(): List<T> {
    val list = mutableListOf<T>()
    // The element class loader is needed to rebuild Parcelable elements of type T.
    readList(list, T::class.java.classLoader)
    return list
}

fun Parcel.writeNullableInt(value: Int?) = writeInt(value ?: NULL_INT_VALUE)

/**
 * Must read at the same position where writeNullableInt wrote.
 */
fun Parcel.readNullableInt(): Int? = readInt().let { if (it == NULL_INT_VALUE) null else it }
