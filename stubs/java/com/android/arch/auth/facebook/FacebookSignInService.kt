// Stand-in for the android-auth-pack library's Facebook sign-in (com.android.arch.auth.facebook), written from the callers in src/main/java.
// Facebook sign-in is not rebuilt: every sign-in answers that it is not available.
package com.android.arch.auth.facebook

import android.content.Intent
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.SignInResponse
import com.android.arch.auth.core.data.network.OnActivityCreatedListener

/** Facebook sign-in; this stand-in has no Facebook SDK, so it never yields a profile. */
class FacebookSignInService : OnActivityCreatedListener() {

    /** Answers [onResponse] with an error: Facebook sign-in is not available. */
    fun signInAndFetchProfile(onResponse: (SignInResponse) -> Unit) {
        // This stub answers with an error at once; the library's service runs the real Facebook
        // sign-in.
        onResponse(SignInResponse(error = AuthError.ServiceAuthError("Facebook sign-in is not available")))
    }

    /** Takes the host activity's results; none of them is this service's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    /** There is no Facebook session to end. */
    fun signOut() = Unit
}
