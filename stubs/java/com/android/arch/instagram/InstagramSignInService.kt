// Stand-in for the android-auth-pack library's Instagram sign-in (com.android.arch.instagram), written from the callers in src/main/java.
// Instagram sign-in is not rebuilt: every sign-in answers that it is not available.
package com.android.arch.instagram

import android.content.Intent
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.SignInResponse
import com.android.arch.auth.core.data.network.OnActivityCreatedListener

/** Instagram sign-in; this stand-in has no Instagram login, so it never yields a profile. */
class InstagramSignInService : OnActivityCreatedListener() {

    /** Answers [onResponse] with an error: Instagram sign-in is not available. */
    fun signIn(onResponse: (SignInResponse) -> Unit) {
        // This stub answers with an error at once; the library's service runs the real Instagram
        // sign-in.
        onResponse(SignInResponse(error = AuthError.ServiceAuthError("Instagram sign-in is not available")))
    }

    /** Takes the host activity's results; none of them is this service's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    /** There is no Instagram session to end. */
    fun signOut() = Unit
}
