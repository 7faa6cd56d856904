/*
 * Wraps a Retrofit callback. The loader appears as soon as the resolver is constructed, before the
 * request is enqueued, and either outcome dismisses it.
 */
package com.obvalin.retrofit2

import android.app.Activity
import android.app.ProgressDialog
import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Shows a loader while a request runs, then hands its answer to success or failure. */
abstract class ResponseResolver<T>(private val activity: Activity?, showLoading: Boolean, private val showError: Boolean) : Callback<T> {
    private val loader = if (showLoading) ProgressDialog.show(activity, null, "Loading…") else null

    abstract fun success(t: T?)

    abstract fun failure(error: APIError<*>?)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        loader?.dismiss()
        // A status outside 2xx counts as a failure, with the HTTP reason phrase as the message.
        if (response.isSuccessful) success(response.body()) else fail(response.message())
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        loader?.dismiss()
        // Network errors such as a refused connection end here.
        fail(t.message)
    }

    private fun fail(message: String?) {
        if (showError) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        failure(APIError<Any>(message))
    }
}
