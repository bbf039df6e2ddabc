/*
 * Builds an HTML-formatted text block from an object's own declared fields via reflection, with
 * the class name and field names bold and id-like names colored.
 */
package com.dorbeno.android.core.extensions

import kotlin.text.contains

class StateToText {

    private fun colorizeName(name: String): String{
        // Matches exactly "id" or any name containing "Id", e.g. "userId" is colored but
        // "identity" is not.
        return if (name == "id" || name.contains("Id")) "<font color=#633300>" + name + "</font>" else name
    }

    @Throws(IllegalAccessException::class)
    fun <T: Any> text(anObject: T): String {

        return if (anObject is String) {
            anObject
        } else {
            // Only fields declared by the object's own class are listed, not inherited ones.
            val fields = anObject.javaClass.declaredFields
            // Opening access first lets get() read private fields; without it get() throws
            // IllegalAccessException.
            fields.forEach { field -> field.isAccessible = true }

            val stateText = StringBuilder("<b>" + anObject.javaClass.simpleName + "</b><br>")
            fields.forEach {
                // Skips serialization, Parcelable, companion and instrumentation fields so only
                // real state is printed.
                if (!listOf("serialVersionUID", "CREATOR", "\$change", "Companion").contains(it.name))
                    stateText.append("<b>").append(colorizeName(it.name)).append("</b>").append(" -> ").append(it.get(anObject)).append("<br>")
            }

            stateText.toString()
        }
    }
}
