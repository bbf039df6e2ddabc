// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.common.extensions

import com.android.arch.auth.core.common.CoroutineContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Runs [block] on [CoroutineContextProvider.IO] and returns its result. */
suspend fun <T> withIOContext(block: suspend CoroutineScope.() -> T): T =
    withContext(CoroutineContextProvider.IO, block)
