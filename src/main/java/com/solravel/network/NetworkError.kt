/*
 * Wraps a failure from a network call and turns it into flags and a message the app can show.
 * appErrorMessage checks the wrapped error in order. An IOException gives the no-connection text,
 * and anything other than an HttpException gives the default text. An HTTP error is first read for
 * an "err" field in its JSON body, through the nested Response class, then for an Error-Message
 * header, before it falls back to the default. Equality and hashing follow the wrapped error
 * alone.
 */
package com.solravel.network

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import java.io.IOException
import java.net.HttpURLConnection

class NetworkError(error: Throwable?) : Throwable(error) {

    val error: Throwable?

    init {
        this.error = error
    }

    /**
     * True only for an HTTP 403; other status codes and non-HTTP errors give false.
     */
    val isAuthFailure: Boolean
        get() = this.error is HttpException && this.error.code() == HttpURLConnection.HTTP_FORBIDDEN

    val isResponseNull: Boolean
        get() = this.error is HttpException && this.error.response() == null

    val appErrorMessage: String
        get() {
            if (this.error is IOException) {
                return NETWORK_ERROR_MESSAGE
            } else if (this.error !is HttpException) {
                return DEFAULT_ERROR_MESSAGE
            }

            val response = this.error.response()
            if (response != null) {
                val errorMsg = getJsonStringFromResponse(response)
                // An empty "err" counts as no message, so a body of {"err":""} falls through to
                // the header check.
                if (!TextUtils.isEmpty(errorMsg)) {
                    return errorMsg!!
                }

                val headers = response.headers().toMultimap()
                if (headers.containsKey(ERROR_MESSAGE_HEADER)) {
                    return headers[ERROR_MESSAGE_HEADER]!![0]
                }
            }
            return DEFAULT_ERROR_MESSAGE
        }

    private fun getJsonStringFromResponse(response: retrofit2.Response<*>): String? {
        var msg: String? = null
        try {
            // Any failure here is swallowed and leaves msg null, so the caller moves on to the
            // header: a missing error body (the !! throws), unreadable text, or JSON of the wrong
            // shape.
            msg = Gson().fromJson(response.errorBody()!!.string(), Response::class.java).error
        } catch (exp: Exception) {
        }

        return msg
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }

        val that = o as NetworkError

        return if (error != null) error == that.error else that.error == null

    }

    override fun hashCode(): Int {
        return if (error != null) error!!.hashCode() else 0
    }

    class EmptyResponse

    data class Response(
        @SerializedName("err")
        var error: String? = null,
        @SerializedName("resp")
        var response: EmptyResponse? = null
    )

    companion object {

        private const val ERROR_MESSAGE_HEADER = "Error-Message"
        const val NETWORK_ERROR_MESSAGE = "No Internet Connection!"
        const val DEFAULT_ERROR_MESSAGE = "Something went wrong! Please try again."
    }
}
