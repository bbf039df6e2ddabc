package com.dorbeno.app.extension

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Provides access to db in asynchronous manner.
 *
 * @param db instance of database
 * @param ioScope CoroutineScope to launch coroutine
 * @param operation action on database
 */
inline fun <reified DbType : RoomDatabase> asyncDbOperation(
    db: DbType?,
    ioScope: CoroutineScope,
    crossinline operation: DbType.() -> Unit
) {
    // The caller's scope owns the coroutine, so the work stops when that scope is cancelled; a
    // null db fails inside the coroutine rather than at the call site.
    ioScope.launch {
        // Evaluates to Unit when db is set, so the elvis branch fires only for a null db.
        db?.operation() ?: throw IllegalStateException("db not open")
    }
}

/**
 * Provides access to db in synchronous manner.
 *
 * @param db instance of database
 * @param operation action on database
 */
inline fun <reified Response, reified DbType : RoomDatabase> syncDbOperation(
    db: DbType?,
    crossinline operation: DbType.() -> Response
): Response = db?.operation() ?: throw IllegalStateException("db not open")
