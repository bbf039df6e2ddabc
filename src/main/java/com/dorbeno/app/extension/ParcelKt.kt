/*
 * Parcel read and write pairs that encode null as a sentinel: -1 for booleans and longs, and a
 * fixed marker string for strings and serializables. Each reader must match the writer used.
 */
package com.dorbeno.app.extension

import android.os.Parcel

import java.io.Serializable

const val BOOLEAN_FALSE_VAL = 0
const val BOOLEAN_TRUE_VAL = 1
const val NULL_BOOLEAN = -1
const val NULL_INTEGER = -1
const val NULL_LONG = -1L
const val NULL_STRING = "DEFAULT_NULL_VALUE"

fun Parcel.readBoolean() = readInt() == BOOLEAN_TRUE_VAL

/**
 * Any value other than -1 and 1 reads as false.
 */
fun Parcel.readNullableBoolean() = when (readInt()) {
    NULL_BOOLEAN -> null
    BOOLEAN_TRUE_VAL -> true
    else -> false
}

/**
 * Any negative long reads back as null, not only -1.
 */
fun Parcel.readNullableLong() = readLong().takeIf { it >= 0 }

/**
 * The marker is written as a serializable String, so comparing the read object with it turns it
 * back into null.
 */
fun Parcel.readNullableSerializable() = readSerializable().takeUnless { it == NULL_STRING } as Serializable?

fun Parcel.readNullableString() = readString().takeUnless { it == NULL_STRING }

fun Parcel.writeBoolean(value: Boolean) = writeInt(if (value) BOOLEAN_TRUE_VAL else BOOLEAN_FALSE_VAL)

fun Parcel.writeNullableBoolean(value: Boolean?) = writeInt(
    when (value) {
        null -> NULL_BOOLEAN
        true -> BOOLEAN_TRUE_VAL
        else -> BOOLEAN_FALSE_VAL
    }
)

fun Parcel.writeNullableInt(value: Int?) = writeInt(value ?: NULL_INTEGER)

fun Parcel.writeNullableLong(value: Long?) = writeLong(value ?: NULL_LONG)

fun Parcel.writeNullableSerializable(value: Serializable?) = writeSerializable(value ?: NULL_STRING)

fun Parcel.writeNullableString(value: String?) = writeString(value ?: NULL_STRING)
