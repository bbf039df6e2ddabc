/*
 * Small generic helpers: null checks over varargs, intent building that rejects classes unable to
 * receive intents, list and set comparisons, checked casts, and flattening grouped maps into one
 * list for display.
 */
package com.dorbeno.app.extension

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * With no arguments this returns true, while anyNotNulls returns false.
 */
fun <T> allNotNulls(vararg objects: T) = objects.all { it != null }

fun <T> anyNotNulls(vararg objects: T) = objects.any { it != null }

inline fun <reified T> Context.buildIntent(act: String? = null, extras: Bundle? = null, flags: Int? = null) = Intent(this, T::class.java).apply {
    // Checked at run time on each call: T must be a Context subclass or a BroadcastReceiver,
    // otherwise no Intent is returned.
    if (!(Context::class.java.isAssignableFrom(T::class.java) || BroadcastReceiver::class.java.isAssignableFrom(T::class.java))) {
        throw IllegalArgumentException("${T::class.java.toString()} cannot receive intents")
    }
    act?.also { action = it }
    flags?.also { addFlags(flags) }
    extras?.also { putExtras(it) }
}

/**
 * The default is used only when the primary list is empty, and a null default gives an empty list.
 */
fun <DataType> getFilledList(primaryList: List<DataType>, defaultList: List<DataType>?) = primaryList.ifEmpty { defaultList.orEmpty() }

fun <T: Class<*>> T.getItemType() = simpleName.hashCode()

/**
 * True as soon as any selector gives unequal values for the two receivers; with no selectors it is
 * false.
 */
fun <T, R> T.hasDiffBy(other: T, vararg fields: (T) -> R) = fields.any { it(this) != it(other) }

/**
 * Example: {1,2} and {2,3} have equal size, but {1,2} minus {2,3} is {1}, so they count as
 * different.
 */
fun <DataType> isDifferentSets(set1: Set<DataType>, set2: Set<DataType>) = set1.size != set2.size || set1.minus(set2).isNotEmpty()

/**
 * inline helps for inline function (stored function body in *.class directly in line to where its called.
 * reified - make possible type of generic used outside like normal object
 *
 * Throws ClassCastException when [data] is not of type DataType
 */
@SuppressWarnings("NESTED_BLOCK", "NESTED_IF_DEPTH")
inline fun <reified DataType> letOrThrow(data: Any?, throwMsg: String? = null, let: DataType.() -> Unit) = when (data is DataType) {
    true -> let(data as DataType)
    false -> throw ClassCastException(throwMsg ?: "Failed cast $data to ${DataType::class.java}")
}

inline fun <reified T: Any> T.logTag() = T::class.java.simpleName

/**
 * The block runs with the old value as receiver, and only when that value is non-null and unequal
 * to the new one.
 */
fun <T> T?.onChange(value: T, block: T.() -> Unit) = when {
    this != null && value != this -> block(this)
    else -> Unit
}

inline fun <reified T: Activity> Context.startActivity(action: String? = null, extras: Bundle? = null, flags: Int? = null) = Intent(this, T::class.java).apply {
    if (!(Context::class.java.isAssignableFrom(T::class.java) || BroadcastReceiver::class.java.isAssignableFrom(T::class.java))) {
        throw IllegalArgumentException("${T::class.java.toString()} cannot receive intents")
    }
    action?.also { this@apply.action = it }
    flags?.also { addFlags(flags) }
    extras?.also { putExtras(it) }
}.let { startActivity(it) }

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
inline fun <MarkerType, KeyType: MarkerType, ValueType: MarkerType> Map<KeyType, List<ValueType>>.toUIList(): List<MarkerType> {
    val modelsList: MutableList<MarkerType> = mutableListOf()
    // Each key is followed by its values, so {A:[a1,a2], B:[]} gives [A, a1, a2, B], in the map's
    // iteration order.
    forEach { (key, value) ->
        modelsList.add(key)
        modelsList.addAll(value)
    }
    return modelsList
}

/** True when the collection is neither null nor empty. */
fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
