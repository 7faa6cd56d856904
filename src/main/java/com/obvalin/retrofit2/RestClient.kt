package com.obvalin.retrofit2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obvalin.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The one client of the server at the base_url setting; it calls back on the main thread. */
object RestClient {
    private var apiInterface: ApiInterface? = null

    @JvmStatic
    fun getApiInterface(context: Context?): ApiInterface = apiInterface ?: Retrofit.Builder()
            .baseUrl(context!!.getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
            .build().create(ApiInterface::class.java).also { apiInterface = it }
}
