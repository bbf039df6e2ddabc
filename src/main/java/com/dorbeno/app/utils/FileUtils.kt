package com.dorbeno.app.utils

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps one Java-serialized object per file.
 */
object FileUtils {
    /** Reads the object stored under fileName in dir, or null when there is none or it can't be read. */
    fun readDataObjectFromDir(dir: File, fileName: String): Any? {
        val file = File(dir, fileName)
        if (!file.exists()) return null
        return try {
            // Any read failure, such as a damaged file or a changed class, returns null just like
            // a missing file.
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    /** Writes obj under fileName in dir, replacing what was there. */
    fun writeDataObjectToDir(dir: File, obj: Serializable, fileName: String) {
        // The existing file is truncated. `use` closes the stream even when writeObject throws,
        // which can leave a partial file that reads back as null.
        ObjectOutputStream(File(dir, fileName).outputStream()).use { it.writeObject(obj) }
    }
}
