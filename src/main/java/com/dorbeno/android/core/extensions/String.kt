/*
 * Adds String helpers for line-by-line debug output, Uri parsing and turning relative image paths
 * into full addresses.
 */
package com.dorbeno.android.core.extensions

import android.net.Uri

fun String.debugSplited(tag: String) {
    debug(tag)
    split("\n").forEachIndexed { index, string ->
        debug("   $index: $string") }
}

fun String.toUri(): Uri {
    return Uri.parse(this)
}

fun String.toFullAddress(): String {
    // Any string starting with "http", including "https", is returned unchanged; "/a.jpg" becomes
    // the host followed by "/a.jpg".
    return if (!startsWith("http")) "https://images.media-host.example$this" else this
}
