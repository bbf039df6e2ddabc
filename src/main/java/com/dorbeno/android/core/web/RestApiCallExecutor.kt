/*
 * Runs a Retrofit call synchronously inside a GlobalScope coroutine and reports the outcome
 * through a callback as a Response: Success with the body, or Failure with a ResponseError. The
 * lambda overload wraps its function in a Request, so both overloads share the same execution and
 * error mapping.
 */
package com.dorbeno.android.core.web

import com.dorbeno.android.core.entity.Response
import com.dorbeno.android.core.entity.ResponseError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call

class RestApiCallExecutor {
    interface Request<DataType> {
        fun call(): Call<DataType>
    }

    /**
     * A 2xx response with a body gives Success. A 2xx response with a null body, a non-2xx code,
     * or any thrown Exception each gives its own Failure, so callers get an error value rather
     * than an exception.
     */
    private fun <DataType> executionResponse(request: Request<DataType>): Response<ResponseError, DataType> {
        return try {
            val response = request.call().execute()
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    Response.Success(body)
                } ?: Response.Failure(ResponseError.NullResponseBodyApiError("Response body is null"))
            } else Response.Failure(ResponseError.FailedResponseApiError("Response failed. Code '${response.code()}'. ${response.errorBody()?.string()}"))
        } catch (exception: Exception) {
            Response.Failure(ResponseError.ExecutionApiError("Failed api response", exception))
        }
    }

    fun <DataType> execute(request: Request<DataType>,
                           onResult: (Response<ResponseError, DataType>) -> Unit): Job =
            GlobalScope.launch {
                async {
                    executionResponse(request)
                }.await().run {
                    // onResult runs on a background thread once the blocking call has finished.
                    onResult(this)
                }
            }

    fun <DataType> execute(request: () -> Call<DataType>,
                           onResult: (Response<ResponseError, DataType>) -> Unit): Job =
            execute(object : Request<DataType> {
                override fun call(): Call<DataType> = request()
            }, onResult)
}
