// Stand-in for the android-auth-pack library's Google sign-in (com.android.arch.auth.google), written from the callers in src/main/java.
// Google sign-in is not rebuilt: every sign-in answers that it is not available.
package com.android.arch.auth.google

import android.content.Intent
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.SignInResponse
import com.android.arch.auth.core.data.network.OnActivityCreatedListener

/** Google sign-in; this stand-in has no Google services, so it never yields a profile. */
class GoogleSignInService : OnActivityCreatedListener() {

    /** Answers [onResponse] with an error: Google sign-in is not available. */
    fun signIn(onResponse: (SignInResponse) -> Unit) {
        // This stub answers with an error at once; the library's service runs the real Google
        // sign-in.
        onResponse(SignInResponse(error = AuthError.ServiceAuthError("Google sign-in is not available")))
    }

    /** Takes the host activity's results; none of them is this service's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    /** There is no Google session to end. */
    fun signOut() = Unit
}
