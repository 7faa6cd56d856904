/*
 * Declares four form-encoded POST endpoints, relative to Retrofit's base URL, each answering with
 * a CommonResponse; their parameters arrive as a string field map, as CommonParams builds it.
 */
package com.obvalin.retrofit2

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The server's endpoints; every request is a form carrying access_token. */
interface ApiInterface {
    @FormUrlEncoded
    @POST("payout/get")
    fun getPaytmDetails(@FieldMap params: Map<String, String>): Call<CommonResponse>

    @FormUrlEncoded
    @POST("payout/save")
    fun savePaytmDetails(@FieldMap params: Map<String, String>): Call<CommonResponse>

    @FormUrlEncoded
    @POST("payout/delete")
    fun deletePayoutAccount(@FieldMap params: Map<String, String>): Call<CommonResponse>

    @FormUrlEncoded
    @POST("task/status")
    fun updateTaskStatus(@FieldMap params: Map<String, String>): Call<CommonResponse>
}
