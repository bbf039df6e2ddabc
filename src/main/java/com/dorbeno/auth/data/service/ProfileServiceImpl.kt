/*
 * Runs profile and sign-in operations by taking a Retrofit Call from the API that apiFactory
 * builds for baseUrl, then executing it synchronously inside a coroutine launched in ioScope.
 * Password and email operations go through apiTransactionRequest and handleResponse, which reduce
 * the reply to an AuthError, or null, plus the server message. Sign-in, sign-up, profile fetch and
 * profile edit go through signInRequest, which wraps the body, the error text or the exception in
 * a ProfileSignInResponse. Callbacks run inside the launched coroutine, not on the caller's
 * thread.
 */
package com.dorbeno.auth.data.service

import android.net.Uri

import com.android.arch.auth.core.common.CoroutineContextProvider
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.SocialNetworkType
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.logerror
import com.dorbeno.android.core.web.ApiFactory
import com.dorbeno.auth.data.entity.CheckTokenResponse
import com.dorbeno.auth.data.entity.ProfileApiErrors
import com.dorbeno.auth.data.entity.ProfileApiResponse
import com.dorbeno.auth.data.entity.ProfileSignInResponse
import com.dorbeno.auth.data.entity.SignInResponse
import com.dorbeno.auth.data.entity.TransactionApiResponse

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call

class ProfileServiceImpl(
        private val baseUrl: String,
        private val apiFactory: ApiFactory
) : ProfileService {

  /**
   * Parent of every coroutine launched here; once cancelJob cancels it, coroutines that have not
   * started yet never run their bodies.
   */
  private val job = Job()
  private val ioScope = CoroutineScope(CoroutineContextProvider.IO + job)

  override fun cancelJob() {
    job.cancel()
  }

  /**
   * A getter, so apiFactory.get runs on every access; any caching is up to ApiFactory.
   */
  private val api: ProfileApi
    get() = apiFactory.get(baseUrl, ProfileApi::class.java)

  private fun apiTransactionRequest(
          request: Call<TransactionApiResponse>,
          onCompleted: (AuthError?, String?) -> Unit
  ) {
    ioScope.launch {
      try {
        // A non-2xx response has a null body, which handleResponse reports as a failure from
        // parseError(null) with a null message. The body, declared as TransactionApiResponse, is
        // passed where a ProfileApiResponse is expected.
        handleResponse(onCompleted, request.execute().body())
      } catch (e: Exception) {
        logerror("Failed apiTransactionRequest", e)
        // Network, parsing and other exceptions all become the same generic ServiceAuthError; only
        // the second argument carries the exception's message.
        onCompleted.invoke(
                AuthError.ServiceAuthError(
                        "auth service error"
                ), e.message)
      }
    }
  }

  private fun handleResponse(
          onCompleted: (AuthError?, String?) -> Unit,
          data: ProfileApiResponse?
  ) {
    val errorCode = data?.errorCode

    onCompleted.invoke(
            when (data?.isSuccess == true && errorCode == null) {
              true -> null
              false -> ProfileApiErrors.parseError(errorCode)
            },
            data?.errorMessage
    )
  }

  override fun changePassword(
          token: String,
          oldPassword: String,
          newPassword: String,
          onCompleted: (AuthError?, String?) -> Unit
  ) {
    apiTransactionRequest(api.changePassword(oldPassword, newPassword, token), onCompleted)
  }

  override fun checkToken(token: String, onCompleted: (CheckTokenResponse.TokenData?,String?)->Unit) {
    ioScope.launch {
      try {
        val response = api.checkToken(token)
                              .execute().body()
        // On a non-2xx response the body is null, so the callback receives null for both
        // arguments.
        onCompleted.invoke(response?.result,response?.errorMessage)
      } catch (e: Exception) {
        logerror("Failed checkToken", e)
        onCompleted.invoke(null,e.message)
      }
    }
  }

  override fun fetchProfile(token: String, onCompleted: (ProfileSignInResponse) -> Unit) {
    signInRequest(api.fetchProfile(token), onCompleted)
  }

  override fun resetPassword(
          token: String,
          newPassword: String,
          onCompleted: (AuthError?, String?) -> Unit
  ) {
    apiTransactionRequest(api.resetPassword(token, newPassword), onCompleted)
  }

  override fun sendResetPassEmail(email: String, onCompleted: (AuthError?, String?) -> Unit) {
    apiTransactionRequest(api.sendResetPassEmail(email), onCompleted)
  }

  override fun sendVarifiedEmailKey(
          token: String,
          email: String,
          pinKeyString: String,
          onCompleted: (AuthError?, String?) -> Unit
  ) {
    apiTransactionRequest(api.sendVerifiedEmailKey(token, pinKeyString,email), onCompleted)
  }

  override fun signInWithLogin(
          login: String,
          password: String,
          device: String,
          onCompleted: (ProfileSignInResponse) -> Unit
  ) {
    signInRequest(api.signInWithLogin(login, password, device), onCompleted)
  }

  private fun signInRequest(
          request: Call<SignInResponse>,
          onCompleted: (ProfileSignInResponse) -> Unit
  ) {
    ioScope.launch {
      val result = try {
        val response = request.execute()
        // isSuccessful covers HTTP 2xx codes only. On other codes body() is usually null, so the
        // error text comes from errorBody instead.
        when (response.isSuccessful) {
          true -> {
            debug("signIn Success: ${response.body()}")
            ProfileSignInResponse(response = response.body())
          }
          false -> {
            logerror("SignIn Error: ${response.body()}")
            ProfileSignInResponse(
                    response = response.body(),
                    errorMessage = response.errorBody()?.string() ?: "Failed"
            )
          }
        }
      }
      catch (e: Exception) {
        logerror("Failed signIn", e)
        ProfileSignInResponse(exception = e)
      }
      // Called exactly once on every path. It sits outside the try, so an exception thrown by the
      // callback is not turned into a ProfileSignInResponse.
      onCompleted.invoke(result)
    }
  }

  override fun signInWithSocialNetwork(
          id: String,
          social: SocialNetworkType,
          email: String?,
          nickName: String?,
          logoUrl: String?,
          device: String,
          onCompleted: (ProfileSignInResponse) -> Unit
  ) {
    signInRequest(
            api.signInWithSocialNetwork(id, social.name.toLowerCase(), email, nickName,logoUrl, device),
            onCompleted
    )
  }

  override fun signUpWithEmail(
          login: String,
          email: String,
          password: String,
          device: String,
          onCompleted: (ProfileSignInResponse) -> Unit
  ) {
    signInRequest(api.signUpWithEmail(login, email, password, device), onCompleted)
  }

  override fun updateProfileRequest(
          token: String,
          login: String?,
          nickname: String?,
          email: String?,
          logoUri: Uri?,
          onCompleted: (ProfileSignInResponse) -> Unit
  ) {
    // editUser takes email before login and nickname, the reverse of this method's parameter
    // order. Null fields stay null and are not converted.
    signInRequest(api.editUser(token,
            email?.toRequest(),
            login?.toRequest(),
            nickname?.toRequest(),
            logoUri?.toRequest()), onCompleted
    )
  }

  private fun Uri.toRequest(): RequestBody {
    // Only the URI's path component is used, so the URI must name a readable file-system path.
    val file = File(path)
    // Both extensions tag their part as multipart/form-data. The file body holds a reference to
    // the File rather than its bytes.
    return RequestBody.create(MediaType.parse("multipart/form-data"), file)
  }

  private fun String.toRequest(): RequestBody {
    return RequestBody.create(MediaType.parse("multipart/form-data"), this)
  }
}
