/*
 * Retrofit declarations for the account endpoints; each returns a Call that the caller must
 * enqueue or execute. Most are form-encoded POSTs, while fetchProfile is a GET and editUser is
 * multipart. Authenticated calls carry the user token in the AUTH-TOKEN header. checkToken and
 * resetPassword instead send their token as a form field.
 */
package com.dorbeno.auth.data.service

import com.dorbeno.auth.data.entity.CheckTokenResponse
import com.dorbeno.auth.data.entity.SignInResponse
import com.dorbeno.auth.data.entity.TransactionApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

internal interface ProfileApi {

    companion object {
        /**
         * Kept as a String, so it must be compared with text such as "200", not with a number.
         */
        const val SUCCESS_CODE = "200"
    }

    @FormUrlEncoded
    @POST("user/login")
    fun signInWithLogin(@Field("login") login: String,
                        @Field("pass") password: String,
                        @Field("device") device: String): Call<SignInResponse>

    @FormUrlEncoded
    @POST("user/sendRecoveryMail")
    fun sendResetPassEmail(@Field("email") email: String): Call<TransactionApiResponse>

    @FormUrlEncoded
    @POST("user/resetPass")
    fun resetPassword(@Field("token") token: String,
                      @Field("newPassword") newPassword: String): Call<TransactionApiResponse>

    /**
     * Sends only the token header and answers with the same SignInResponse shape as sign-in.
     */
    @GET("user/getProfile")
    fun fetchProfile(@Header("AUTH-TOKEN") token: String): Call<SignInResponse>

    @FormUrlEncoded
    @POST("user/singUp")
    fun signUpWithEmail(@Field("login") login: String,
                        @Field("email") email: String,
                        @Field("pass") password: String,
                        @Field("device") device: String): Call<SignInResponse>

    @FormUrlEncoded
    @POST("user/social")
    fun signInWithSocialNetwork(@Field("id") id: String,
                                @Field("social") social: String,
                                @Field("email") email: String?,
                                @Field("nickName") nickName: String?,
                                @Field("avatar") logoUrl: String?,
                                @Field("device") device: String): Call<SignInResponse>

    /**
     * Every part is a nullable RequestBody, and Retrofit skips null parts, so only the supplied
     * fields are sent.
     */
    @Multipart
    @POST("user/editUser")
    fun editUser(@Header("AUTH-TOKEN") userToken: String,
                 @Part("email") email: RequestBody?,
                 @Part("login") login: RequestBody?,
                 @Part("nickname") nickName: RequestBody?,
                 @Part("file") logoUrl: RequestBody?): Call<SignInResponse>

    /**
     * The token goes in the form body, not the AUTH-TOKEN header.
     */
    @FormUrlEncoded
    @POST("user/checkToken")
    fun checkToken(@Field("token") token: String): Call<CheckTokenResponse>

    @FormUrlEncoded
    @POST("user/changePassword")
    fun changePassword(@Field("oldPassword") oldPassword: String,
                       @Field("newPassword") newPassword: String,
                       @Header("AUTH-TOKEN") userToken: String): Call<TransactionApiResponse>

    /**
     * Sends the pin and email as form fields, authenticated by the header token.
     */
    @FormUrlEncoded
    @POST("user/checkPinEmail")
    fun sendVerifiedEmailKey(@Header("AUTH-TOKEN") userToken: String,
                             @Field("pin") pinCode: String,
                             @Field("email") email: String): Call<TransactionApiResponse>
}
