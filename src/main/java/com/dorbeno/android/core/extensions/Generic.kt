/*
 * List helpers that turn an empty list into null or clamp sublist bounds to the list size instead
 * of throwing.
 */
package com.dorbeno.android.core.extensions

fun <T> List<T>.getAllOrNull(): List<T>? {
    return if (this.isEmpty()) {
        null
    } else {
        this
    }
}

fun <T> List<T>.sublistSafe(count: Int): List<T> {
    return if (this.size > count) {
        subList(0, count)
    } else {
        this
    }
}

fun <T> List<T>.sublistSafe(
    fromIndex: Int,
    toIndex: Int
): List<T> {
    return if (this.size <= fromIndex) {
        emptyList()
    } else {
        // Example: size 5, from 2, to 9 gives subList(2, 5).
        subList(fromIndex, minOf(toIndex, this.size))
    }
}
