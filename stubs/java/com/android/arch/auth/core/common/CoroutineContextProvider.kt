// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.common

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The coroutine contexts the auth and core code run on; tests may replace them. */
object CoroutineContextProvider {

    /** Context for UI work. */
    var Main: CoroutineContext = Dispatchers.Main

    /** Context for blocking work (network, disk). */
    var IO: CoroutineContext = Dispatchers.IO
}
