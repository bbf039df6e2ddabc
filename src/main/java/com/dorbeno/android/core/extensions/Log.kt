package com.dorbeno.android.core.extensions

import android.util.Log
import android.view.View

/**
 * Takes the class from the reified type so callers need not pass it.
 */
inline fun <reified T : Any> View.debugOnLongClick(value: T?) = debugOnLongClick(value, T::class.java)

// No long-click handler is attached; this is a no-op.
fun <T> View.debugOnLongClick(value: T?, clazz: Class<T>) {
}

/**
 * Uses the runtime class, so an anonymous class gives an empty tag and subclasses log under their
 * own name.
 */
fun <T : Any> T.logTag(): String = this::class.java.simpleName

fun <T : Any> T.debug(msg: String) {
    Log.d(logTag(), msg)
}

fun <T : Any> T.info(msg: String) {
    Log.i(logTag(), msg)
}

fun <T : Any> T.warning(msg: String) {
    Log.w(logTag(), msg)
}

/**
 * A null throwable logs only the message.
 */
fun <T : Any> T.warning(msg: String, tr: Throwable?) {
    Log.w(logTag(), msg, tr)
}

fun <T : Any> T.logerror(msg: String) {
    Log.e(logTag(), msg)
}

fun <T : Any> T.logerror(msg: String, tr: Throwable?) {
    Log.e(logTag(), msg, tr)
}

/** [debug] in the plain function form, logging under the tag's class. */
@JvmName("debugTag")
fun debug(tag: Any, msg: String) = tag.debug(msg)

/** [warning] in the plain function form, logging under the tag's class. */
@JvmName("warningTag")
fun warning(tag: Any, msg: String) = tag.warning(msg)

/** [warning] in the plain function form, logging under the tag's class. */
@JvmName("warningTag")
fun warning(tag: Any, msg: String, tr: Throwable?) = tag.warning(msg, tr)

/** [logerror] in the plain function form, logging under the tag's class. */
@JvmName("logerrorTag")
fun logerror(tag: Any, msg: String) = tag.logerror(msg)
