/*
 * Kotlin extension helpers. The Fragment helpers run the callback only when the context or
 * fragment manager is present, and otherwise pass a message to warning. The Room helper picks
 * in-memory or file-backed storage. The Activity helper starts an activity of a reified class.
 */
package com.dorbeno.android.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.room.Room
import androidx.room.RoomDatabase

fun Fragment.applyContext(operation: (Context) -> Unit) {
    if (context == null)
        warning("Unsupported operation")
    else
        operation(context!!)
}

fun Fragment.applyFragmentManager(operation: (FragmentManager) -> Unit) {
    if (fragmentManager == null)
        warning("Unsupported operation, FragmentManager is null")
    else
        operation(fragmentManager!!)
}

/**
 * When useInMemory is true, dbName is ignored; either way the caller gets an unbuilt builder and
 * must call build().
 */
inline fun <reified DbType : RoomDatabase> Context.dataBaseBuilder(useInMemory: Boolean, dbName: String) =
        when {
            useInMemory -> Room.inMemoryDatabaseBuilder(this, DbType::class.java)
            else -> Room.databaseBuilder(this, DbType::class.java, dbName)
        }

inline fun <reified T : Activity> Activity.startActivity() {
    startActivity(Intent(this, T::class.java))
}
